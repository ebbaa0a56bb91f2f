/*
 * Shows every function button in a four-column grid and lets the user prune the list and keep the
 * result. `initView` must run before `initData`, because `loadData` fills `defaultAdapter` and the
 * adapter is created in `initView`. `loadData` fetches the button groups but uses only the first
 * group, or a locally stored list in its place. Edit mode copies `defaultList` into
 * `listBeforeEdit`; badge taps then remove entries, Cancel restores the copy and Save writes the
 * list to `SpUtils.kv`. `isEditing` decides whether a normal tap opens the button's target.
 */
package com.aldatra.jingzhou.citycard.activity

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.mobile.android.app.util.AppInfoUtils
import com.mobile.android.app.util.StringUtils

import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bsit.wftong.http.RetrofitCreator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvavik.whsmk_refactor.utils.LogUtil
import com.aldatra.jingzhou.citycard.Constants
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.adapter.HomeGroupBtnAdapter
import com.aldatra.jingzhou.citycard.bean.GroupBtnBean
import com.aldatra.jingzhou.citycard.bean.HomeGroupBtnBean
import com.aldatra.jingzhou.citycard.databinding.ActivityMoreBinding
import com.aldatra.jingzhou.citycard.interface_.HomeService
import com.aldatra.wenzhou_citycard.base.BaseActivity

class MoreActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityMoreBinding

    /**
     * Inflates the view binding and returns its root, so `binding` is set before `initView` uses
     * it.
     */
    override fun getLayoutId(): ViewGroup {
        binding = ActivityMoreBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.commonHead.tvTitle.text = "全部功能"
        binding.tvEdit.setOnClickListener(this)
        binding.tvCancel.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)

        defaultAdapter = HomeGroupBtnAdapter()
        // Four buttons per row; for example, a list of 10 fills two full rows and puts 2 on the
        // third.
        binding.defaultRecycleView.layoutManager = GridLayoutManager(this, 4)
        binding.defaultRecycleView.adapter = defaultAdapter

        defaultAdapter.addChildClickViewIds(R.id.layout_edit)
        defaultAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Removes the entry from the backing list and re-submits the whole list, so the
                // grid stays in step with `defaultList`.
                defaultList.removeAt(position)
                defaultAdapter.setList(defaultList)
            }

        })
        defaultAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val bean = adapter.getItem(position) as GroupBtnBean
                // Only an `iflogin` of exactly "Y" needs a login; an empty value or any other flag
                // falls through to the normal handling below.
                if (!StringUtils.isEmpty(bean.iflogin)) {
                    if (bean.iflogin == "Y" && !isLogin) {
                        // Hands the button's target to the login flow, and the return stops the
                        // tap from also opening the target.
                        gotoLogin(
                            this@MoreActivity,
                            bean.skiptype,
                            bean.skipaddress,
                            bean.buttonname
                        )
                        return
                    }
                }
                if (!isEditing) {
                    // In edit mode, taps only edit and never navigate; a target containing
                    // "MoreService" is also not opened from this screen.
                    if (!bean.skipaddress!!.contains("MoreService")) {
                        ServiceProtocol.startSkip(this@MoreActivity, bean.skiptype, bean.skipaddress, bean.buttonname)
                    }
                }
            }

        })
    }

    override fun initData() {
        loadData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_edit -> {
                // Takes a fresh copy rather than a reference, so removals made while editing leave
                // the snapshot intact for Cancel.
                listBeforeEdit = ArrayList(defaultList)
                showEditStatus(true)
            }
            R.id.tv_cacel -> {
                // Clears and refills the same list object instead of replacing it, so the adapter
                // keeps working on the list it already holds.
                defaultList.clear()
                defaultList.addAll(listBeforeEdit)
                showEditStatus(false)
            }
            R.id.tv_save -> {
                // Stores a copy of the current buttons as the list of a new `HomeGroupBtnBean`,
                // with its three other fields null.
                SpUtils.kv.encode(Constants.Local.LOCAL_HOME_DEFAULT, HomeGroupBtnBean(null, null, null, ArrayList(defaultList)))
                showEditStatus(false)
            }
        }
    }

    /** 编辑 hides while editing and 取消/保存 show; the grid is redrawn with or without the badges. */
    private fun showEditStatus(editing: Boolean) {
        // Set first, because the item-click listener reads `isEditing` to decide whether to
        // navigate.
        isEditing = editing
        binding.tvEdit.visibility = if (editing) View.GONE else View.VISIBLE
        binding.layoutEditStatus.visibility = if (editing) View.VISIBLE else View.GONE
        defaultAdapter.setEditStatus(editing)
        defaultAdapter.setList(defaultList)
    }

    /**
     * Shared state: `defaultList` is the list the grid shows, `listBeforeEdit` is the snapshot
     * Cancel goes back to, and `isEditing` tracks the mode.
     */
    var isEditing = false
    var defaultList = ArrayList<GroupBtnBean>()
    var listBeforeEdit = ArrayList<GroupBtnBean>()
    lateinit var defaultAdapter: HomeGroupBtnAdapter

    /**
     * Builds the request inside `request`, then `success` parses the reply; `finish` hides the
     * loading view opened at the start.
     */
    fun loadData() {
        netRequest {
            request {
                showLoading()
                val jsonObject = JSONObject()
                jsonObject.put("appsystype", "00")
                jsonObject.put("appversionno", AppInfoUtils.getVersionName(this@MoreActivity))
                jsonObject.put("grouptype", "02")
                // `memberno` is added only when logged in and a stored user exists; otherwise the
                // request goes without it.
                if (isLogin) {
                    val user = SpUtils.getUser()
                    if (user != null) {
                        jsonObject.put("memberno", user.memberno)
                    }
                }
                val actionStr = "appops/apply/getbutton/V1"
                RetrofitCreator.create(HomeService::class.java)
                    .queryHomeBtn(RetrofitCreator.reqData(jsonObject, actionStr))
            }
            success {
                LogUtil.e("queryHomeBtn", it.toString())
                val groupArray = it?.getJSONArray("grouplist")
                // A missing or empty `grouplist` leaves the grid as it was.
                if (groupArray != null && groupArray.size > 0) {
                    val btns = Gson().fromJson<List<HomeGroupBtnBean>>(
                        groupArray.toString(),
                        object : TypeToken<List<HomeGroupBtnBean>>() {}.type
                    )
                    if (btns != null && btns.isNotEmpty()) {
                        for (i in btns.indices) {
                            val bean = btns[i]
                            // Only index 0 is used; any later groups are read but ignored.
                            if (i == 0) {
                                val localBtns = SpUtils.kv.decodeParcelable<HomeGroupBtnBean>(
                                    "local_home_default_btns",
                                    HomeGroupBtnBean::class.java
                                )
                                // Locally saved default buttons take precedence over the first server group
                                if (localBtns != null && localBtns.buttonlist!!.size > 0) {
                                    // Items are appended, not swapped in, so whatever
                                    // `defaultList` already holds stays in front of them.
                                    defaultList.addAll(localBtns.buttonlist as ArrayList<GroupBtnBean>)
                                } else {
                                    defaultList.addAll(bean.buttonlist!!)
                                }
                                defaultAdapter.setList(defaultList)
                            }
                        }
                    }

                }
            }
            // Errors are only shown as a toast; the grid keeps its current contents.
            error { showToast(it) }
            finish { hideLoading() }
        }
    }

}
