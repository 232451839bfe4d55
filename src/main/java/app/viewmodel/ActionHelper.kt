package app.viewmodel

import app.network.RequestParams
import app.network.RetrofitHelper
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.MainBuriedPointModel

/**
 * Reports the user's actions on the short videos to the event report (埋点上报), one event a call.
 * Screens leave it out in the basic-function mode.
 */
class ActionHelper : BaseViewModel() {

    /** A comment or reply was posted on a video. */
    fun reportComment() = report(MainBuriedPointModel(GENRE_APP, CHANNEL_ACTION, REGION_VIDEO_DETAIL, BUTTON_COMMENT))

    /** A video was shared; the video id goes with the event. */
    fun recordShare(videoId: String?) = report(MainBuriedPointModel(GENRE_APP, CHANNEL_ACTION, REGION_VIDEO_DETAIL, BUTTON_SHARE,
        client_path_param = mutableListOf(ClientParamBean("videoId", videoId))))

    private fun report(model: MainBuriedPointModel) {
        if (model.appIsLogin) model.is_login = 1
        val params = RequestParams.newParamMap()
        params["data"] = arrayListOf(model)
        requestNetworkData(
            resultLiveData,
            RetrofitHelper.getLazyInstance().createV3Service().reportEvent(RequestParams.buildSignedHeaders("埋点上报", params, true), params),
            false,
            false
        )
    }

    companion object {
        /** The app's events are genre 3 and user actions channel 7, as the other screens report them. */
        private const val GENRE_APP = 3
        private const val CHANNEL_ACTION = 7
        /** The video detail screen (the 6xx000 block no other screen reports under) and its comment and share buttons. */
        private const val REGION_VIDEO_DETAIL = 601000
        private const val BUTTON_COMMENT = 1
        private const val BUTTON_SHARE = 2
    }
}
