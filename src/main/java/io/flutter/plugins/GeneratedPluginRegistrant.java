/*
 * Adds five plugins to the given Flutter engine, constructing a new instance of each and adding
 * them in the order written.
 */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the plugins of this app with the engine.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        // A null engine fails here; otherwise each new instance goes into the engine's plugin
        // registry as soon as it is built.
        flutterEngine.getPlugins().add(new vn.com.cyretro.scantaxcode.flutter_scan_taxcode.FlutterScanTaxcodePlugin());
        flutterEngine.getPlugins().add(new vn.com.cyretro.flutter_mpns.FlutterMpnsPlugin());
        flutterEngine.getPlugins().add(new vn.com.cyretro.ms_html_to_image.MsHtmlToImagePlugin());
        flutterEngine.getPlugins().add(new vn.com.cyretro.ms_pdf_helper.MsPdfHelperPlugin());
        flutterEngine.getPlugins().add(new vn.com.cyretro.ms_downloader.MsDownloaderPlugin());
    }
}
