/*
 * Subclasses AndroidX FileProvider with an empty body, inheriting all behavior unchanged.
 */
package vn.com.cyretro.ms_downloader

class FileProvider: androidx.core.content.FileProvider() {

}
