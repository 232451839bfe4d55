package app.util

/*
 * Names under which callers reach the helpers of this package. Each stands for the class that
 * holds the members they call.
 */

typealias AppUtils = Utils

typealias JsonUtils = FormatUtils

typealias NavigationHelper = SchemeRouter

typealias CommonSchemes = SchemeRouter

typealias ToastUtils = ToastUtil

typealias ToastHelper = ToastUtil

typealias Toast2 = ToastUtil

typealias ImageUtils = ImageLoader

typealias PermissionUtil = PermissionUtils

typealias CommonUtils = Utils

typealias ActivityLauncher = SchemeRouter

typealias PageRouter = SchemeRouter

typealias EmptyViewHelper = ViewHelper

typealias CustomerServiceHelper = SupportChat

typealias FileUtils = CacheFiles

typealias LoadingHelper = app.dialog.LoadingDialog

typealias ActionCallback = ResultCallback

typealias OnResultListener = ResultCallback

typealias JsonHelper = FormatUtils

typealias PriceUtils = FormatUtils

typealias ActivityRouter = SchemeRouter

typealias ServiceContactHelper = SupportChat

typealias LinkHelper = WebController

typealias ShareLauncher = app.dialog.ShareDialog

typealias CustomerServiceUtil = SupportChat
