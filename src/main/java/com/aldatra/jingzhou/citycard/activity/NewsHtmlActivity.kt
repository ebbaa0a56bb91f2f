/*
 * Shows one local news page. initData takes the "id" extra and queryHtmlDetail sends it inside
 * netRequest: the request block wraps it with RetrofitCreator.reqData and calls
 * LifeService.queryHtmlDetail. On success the answer's title, newsdate, editor and content fill
 * the header, two text views and the WebView, and on error the message is shown as a toast.
 */
package com.aldatra.jingzhou.citycard.activity

import android.view.ViewGroup

import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.aldatra.jingzhou.citycard.databinding.ActivityNewsHtmlBinding
import com.aldatra.jingzhou.citycard.interface_.LifeService
import com.aldatra.wenzhou_citycard.base.BaseActivity

/**
 * 本地H5资讯详情，按 Bundle 中的 id 查询页面内容
 */
class NewsHtmlActivity : BaseActivity() {
    lateinit var binding: ActivityNewsHtmlBinding

    override fun getLayoutId(): ViewGroup {
        binding = ActivityNewsHtmlBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
    }

    override fun initData() {
        queryHtmlDetail(intent.extras?.getString("id"))
    }

    /**
     * 资讯详情
     */
    fun queryHtmlDetail(id: String?) {
        netRequest {
            request {
                val params = JSONObject()
                params["id"] = id
                // reqData ignores its second argument when it builds the envelope, so the path
                // string only names the call.
                RetrofitCreator.create(LifeService::class.java)
                    .queryHtmlDetail(RetrofitCreator.reqData(params, "appops/html/query/V1"))
            }
            success {
                binding.commonHead.tvTitle.text = it.getString("title")
                binding.tvDate.text = it.getString("newsdate")
                binding.tvEditor.text = it.getString("editor")
                // A null content loads an empty page instead of failing, and with a null base URL
                // the HTML is rendered as given.
                binding.webview.loadDataWithBaseURL(null, it.getString("content") ?: "", "text/html", "utf-8", null)
            }
            error {
                showToast(it)
            }
        }
    }
}
