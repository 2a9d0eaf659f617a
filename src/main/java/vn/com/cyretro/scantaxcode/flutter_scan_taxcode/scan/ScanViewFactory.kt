package vn.com.cyretro.scantaxcode.flutter_scan_taxcode.scan

import android.app.Activity
import android.content.Context
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

// TODO issue 9: scaffold only
class ScanViewFactory(
    private val messenger: BinaryMessenger,
    private val context: Context,
    private val activity: Activity,
    private val binding: ActivityPluginBinding
) : PlatformViewFactory() {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView = TODO("issue 9")
}
