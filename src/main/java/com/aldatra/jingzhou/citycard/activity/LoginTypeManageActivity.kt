/*
 * Lists the third-party logins (WeChat and Alipay) bound to the stored user's account and lets the
 * user remove them. initData reads the user from SpUtils and starts the binding query. A
 * successful query fills datalist and sets which rows are visible. A click on a row's cancel
 * button looks up the matching entries in datalist and asks for confirmation; confirming sends the
 * unbind request, and a successful unbind runs the query again so the rows and datalist refresh.
 * binding is lateinit and is set only in getLayoutId, so that must run before anything else
 * touches the views.
 */
package com.aldatra.jingzhou.citycard.activity

import android.view.View
import android.view.ViewGroup
import app.ui.widget.dialog.CommonDialog
import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvavik.whsmk_refactor.utils.LogUtil
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.bean.ThirdBindBean
import com.aldatra.jingzhou.citycard.bean.UserBean
import com.aldatra.jingzhou.citycard.databinding.ActivityLoginTypeManageBinding
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.aldatra.wenzhou_citycard.base.BaseActivity

class LoginTypeManageActivity : BaseActivity(), View.OnClickListener {
    /**
     * Only replaced when a response carries a non-empty list, so until the first such response the
     * cancel clicks find nothing to unbind.
     */
    var datalist = ArrayList<ThirdBindBean>()


    /**
     * Read once in initData; the null-safe access lets both requests go out even when no user is
     * stored.
     */
    var userBean: UserBean? = null
    lateinit var binding: ActivityLoginTypeManageBinding
    override fun getLayoutId(): ViewGroup {
        binding = ActivityLoginTypeManageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        userBean = SpUtils.getUser()
        queryThirdBind()
    }

    override fun initView() {
        binding.commomHead.tvTitle.text = "登录方式管理"
        binding.tvCancelWx.setOnClickListener(this)
        binding.tvCancelZfb.setOnClickListener(this)
    }


    // Platform type "01" is WeChat, "03" is Alipay
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel_wx -> {
                // Each matching entry opens its own dialog; with no match the click does nothing.
                // Only this app's WeChat binding is shown, so only it can be unbound here.
                for (bean in datalist) {
                    if ("01" == bean.thirdplttype && "your_wechat_app_id" == bean.thirdpltapp) showUnbindDialog(bean)
                }
            }
            R.id.tv_cancel_zfb -> {
                for (bean in datalist) {
                    if ("03" == bean.thirdplttype) showUnbindDialog(bean)
                }
            }
        }
    }


    /**
     * The loading indicator shown in request is hidden in finish, whether the call succeeds or
     * fails.
     */
    fun queryThirdBind() = netRequest {
        request {
            showLoading()
            val jsonObject = JSONObject()
            jsonObject["memberno"] = userBean?.memberno
            RetrofitCreator.create(LoginService::class.java)
                .queryThirdBind(RetrofitCreator.reqData(jsonObject))
        }
        success {
            // Every row starts hidden, so a binding missing from this response, such as one just
            // unbound, disappears from the screen.
            binding.layoutWx.visibility = View.GONE
            binding.layoutZfb.visibility = View.GONE
            binding.centerLine.visibility = View.GONE
            LogUtil.e("第三方绑定", "$it")
            val array = it?.getJSONArray("list")
            // Counts only entries that get a row. Example: a WeChat entry with the matching app id
            // plus one Alipay entry gives 2, both rows and the divider show; a WeChat entry with
            // any other app id adds nothing.
            var count = 0
            if (array != null && array.size > 0) {
                binding.tvEmpty.visibility = View.GONE
                datalist = Gson().fromJson<java.util.ArrayList<ThirdBindBean>>(
                    array.toString(),
                    object : TypeToken<List<ThirdBindBean>>() {}.type
                )
                for (bean in datalist) {
                    if ("01" == bean.thirdplttype && "your_wechat_app_id" == bean.thirdpltapp) {
                        count++
                        binding.layoutWx.visibility = View.VISIBLE
                    }
                    if ("03" == bean.thirdplttype) {
                        count++
                        binding.layoutZfb.visibility = View.VISIBLE
                    }
                }
                // The divider shows only between two visible rows.
                if (binding.layoutWx.visibility == View.VISIBLE && binding.layoutZfb.visibility == View.VISIBLE) {
                    binding.centerLine.visibility = View.VISIBLE
                }
            } else {
                showToast("未查询到第三方绑定方式")
            }
            // The final empty-view state comes from count, so a non-empty list with no displayable
            // entry still shows the empty view despite the earlier hide.
            if (count > 0) {
                binding.tvEmpty.visibility = View.GONE
            } else {
                binding.tvEmpty.visibility = View.VISIBLE
            }
        }

        error {
            LogUtil.e("第三方绑定error", "$it")
            // Rows keep whatever visibility they had before; only the empty view and the message
            // change.
            binding.tvEmpty.visibility = View.VISIBLE
            showToast(it)
        }

        finish {
            hideLoading()
        }
    }

    /**
     * The first button only closes the dialog; the second closes it and then starts the unbind for
     * this entry.
     */
    fun showUnbindDialog(thirdBean: ThirdBindBean) {
        val dialog = CommonDialog(this)
        dialog.setTitle("温馨提示")
            .setContent("是否解绑当前登录方式?").setStyle(1).show()
        dialog.setOnButtonClickListener({
            dialog.dismiss()
        }, {
            dialog.dismiss()
            unBindThird(thirdBean)
        })

    }

    fun unBindThird(thirdBean: ThirdBindBean) = netRequest {
        request {
            showLoading()
            val jsonObject = JSONObject()
            jsonObject["memberno"] = userBean?.memberno
            // Type and app together name the binding to remove, so two bindings of the same type
            // under different apps stay distinct.
            jsonObject["thirdplttype"] = thirdBean.thirdplttype
            jsonObject["thirdpltapp"] = thirdBean.thirdpltapp

            RetrofitCreator.create(LoginService::class.java)
                .thirdAccUnBind(RetrofitCreator.reqData(jsonObject))
        }
        success {
            LogUtil.e("解绑", "$it")
            showToast("解绑成功")
            // Re-querying rebuilds datalist and the rows, so the unbound entry drops out of both.
            queryThirdBind()
        }

        error {
            showToast(it)
        }

        finish {
            hideLoading()
        }
    }
}
