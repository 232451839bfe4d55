/*
 * Turns a change to one list item (a like, a follow, or just a request for its position) into a
 * row position posted on data, for either a community list or a short-video list. getParsePosition
 * runs on the main thread. It scans the adapter's items for the one that matches the type's id and
 * source rules, updates that item's like or follow fields where the type calls for it, and passes
 * it to the matching updateAdapter. updateAdapter then queues a second main-thread coroutine that
 * looks up the item's position and sets data to a BaseModel built from that position and a mode
 * flag. Observers receive one value per item handed to updateAdapter.
 */
package com.pelsalix.rouge.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.pelsalix.rouge.adapter.CommunityFragmentAdapter
import com.pelsalix.rouge.adapter.FindVideoFragmentAdapter
import com.pelsalix.rouge.model.BaseModel
import com.pelsalix.rouge.model.BbsBean
import com.pelsalix.rouge.model.VideoListBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 发现消息
 */
class FindNoticeVM : BaseViewModel() {

    /**
     * Carries each result as BaseModel(index, mode), where mode 2 means the index leaves out
     * header rows and mode 1 means it includes them.
     */
    val data = MutableLiveData<BaseModel<Int>>()

    /**
     * Mode 2 gives the item's position among the adapter's data, and any other mode adds
     * headerLayoutCount to it. For example, with one header and the item at position 3, mode 1
     * posts 4 and mode 2 posts 3. A null adapter posts nothing.
     */
    private fun updateAdapter(type: Int, adapter: CommunityFragmentAdapter?, item: BbsBean) {
        if (adapter == null) return
        viewModelScope.launch(Dispatchers.Main) {
            // Skips the post if viewModelScope is no longer active by the time this queued
            // coroutine runs.
            if (viewModelScope.isActive) {
                if (type == 2) {
                    val index = adapter.getItemPosition(item)
                    data.value = (BaseModel(index, type))
                } else {
                    val headerLayoutCount = adapter.headerLayoutCount
                    val index = adapter.getItemPosition(item) + headerLayoutCount
                    data.value = (BaseModel(index, type))
                }
            }
        }
    }

    /**
     * 获取需要更新的position
     */
    fun getParsePosition(
        type: Int,
        id: String?,
        sure: Boolean?,
        number: String?,
        adapter: CommunityFragmentAdapter?
    ) {
        // Scans and mutates items on the main thread. Each match queues its own main-thread post.
        viewModelScope.launch(Dispatchers.Main) {
            if (adapter == null) return@launch
            // There is nothing to match when the list is null or empty, so no value is posted.
            if (adapter.data.isNullOrEmpty()) return@launch
            adapter.data.forEach {
                if (it == null) return@forEach
                // Types 1, 3 and 8 set a like on items from source 2, 4 and 6. Type 2 sets a
                // follow by uid. Types 6, 7 and 9 change nothing and only ask for the header-free
                // position of source 4, 2 and 6 items. Any other type posts nothing.
                when (type) {
                    1 -> {
                        if (it.id == id && it.source == "2") {
                            // A sure of null counts as false, so the like flag is cleared.
                            if (sure == true) {
                                it.set_digg("1")
                            } else {
                                it.set_digg("0")
                            }
                            // number is stored as given, even when it is null.
                            it.diggnums = number
                            updateAdapter(1, adapter, it)
                            // Ends the whole scan at the first match, so later items with the same
                            // id and source are left as they are.
                            return@launch
                        }
                    }
                    2 -> {
                        // Matches on uid rather than id and has no early return. Every post by
                        // that user is updated, and each one posts its own position.
                        if (it.uid == id) {
                            if (sure == true) {
                                it.set_attention("1")
                                it.userinfo?.set_follow("1")
                            } else {
                                it.set_attention("0")
                                it.userinfo?.set_follow("0")
                            }
                            // Uses mode 1, so the posted index includes header rows.
                            updateAdapter(1, adapter, it)
                        }
                    }
                    3 -> {
                        if (it.id == id && it.source == "4") {
                            if (sure == true) {
                                it.set_digg("1")
                            } else {
                                it.set_digg("0")
                            }
                            it.diggnums = number
                            updateAdapter(1, adapter, it)
                            return@launch
                        }
                    }
                    6 -> {
                        if (it.id == id && it.source == "4") {
                            // Uses mode 2, so the posted index leaves out header rows.
                            updateAdapter(2, adapter, it)
                            return@launch
                        }
                    }
                    7 -> {
                        if (it.id == id && it.source == "2") {
                            updateAdapter(2, adapter, it)
                            return@launch
                        }
                    }
                    8 -> {
                        if (it.id == id && it.source == "6") {
                            if (sure == true) {
                                it.set_digg("1")
                            } else {
                                it.set_digg("0")
                            }
                            it.diggnums = number
                            updateAdapter(1, adapter, it)
                            return@launch
                        }
                    }
                    9 -> {
                        if (it.id == id && it.source == "6") {
                            updateAdapter(2, adapter, it)
                            return@launch
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like the community overload: mode 2 posts the raw data position, and any other mode
     * adds headerLayoutCount.
     */
    private fun updateAdapter(type: Int, adapter: FindVideoFragmentAdapter?, item: VideoListBean) {
        if (adapter == null) return
        viewModelScope.launch(Dispatchers.Main) {
            if (viewModelScope.isActive) {
                if (type == 2) {
                    val index = adapter.getItemPosition(item)
                    data.value = (BaseModel(index, type))
                } else {
                    val headerLayoutCount = adapter.headerLayoutCount
                    val index = adapter.getItemPosition(item) + headerLayoutCount
                    data.value = (BaseModel(index, type))
                }
            }
        }
    }

    /**
     * 获取需要更新的position
     */
    fun getParsePosition(
        type: Int,
        id: String?,
        sure: Boolean?,
        number: String?,
        adapter: FindVideoFragmentAdapter?
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            if (adapter == null) return@launch
            if (adapter.data.isNullOrEmpty()) return@launch
            adapter.data.forEach {
                if (it == null) return@forEach
                // Only type 6 is handled here. It matches on id alone, with no source check, and
                // posts the header-free position of the first match.
                when (type) {
                    6 -> {
                        if (it.id == id) {
                            updateAdapter(2, adapter, it)
                            return@launch
                        }
                    }
                }
            }
        }
    }
}
