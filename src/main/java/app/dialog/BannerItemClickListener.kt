package app.dialog

import android.content.Context
import app.util.ResultCallback
import com.pelsalix.rouge.model.MyBannerImageAdapterM
import com.youth.banner.listener.OnBannerListener

class BannerItemClickListener<T>(
    context: Context,
    private val banners: List<T>,
    private val callback: ResultCallback
) : OnBannerListener<MyBannerImageAdapterM> {

    /**
     * Only the clicked banner's index in [banners] is passed on, with code 1, not the banner's data.
     */
    override fun OnBannerClick(data: MyBannerImageAdapterM, index: Int) {
        callback.onResult(1, null, banners.indexOfFirst { it == data })
    }
}
