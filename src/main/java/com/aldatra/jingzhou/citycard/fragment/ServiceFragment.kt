/*
 * Builds the customer-service screen: a one-row grid of four service buttons, and a chat-like
 * answer list whose headers hold a nested list of common questions. initView wires all three
 * adapters, and getData later fills the nested question list from the server. Tapping a question
 * appends it to the answer list and scrolls it to the bottom. Button taps are routed by grid
 * position in onItemClick, so the order of the buttons in initView decides which action each one
 * runs.
 */
package com.aldatra.jingzhou.citycard.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.activity.LifeNewsActivity
import com.aldatra.jingzhou.citycard.adapter.QrcodeBtnAdapter
import com.aldatra.jingzhou.citycard.adapter.QuestionListAdapter
import com.aldatra.jingzhou.citycard.adapter.QuestionSolutionAdapter
import com.aldatra.jingzhou.citycard.base.BaseFragment
import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.jingzhou.citycard.bean.QrcodeBtnBean
import com.aldatra.jingzhou.citycard.bean.UserQuestionBean
import com.aldatra.jingzhou.citycard.databinding.FragmentServiceBinding
import com.aldatra.jingzhou.citycard.interface_.HomeService

class ServiceFragment : BaseFragment(), OnItemClickListener {
    lateinit var binding: FragmentServiceBinding
    lateinit var mAdapter: QrcodeBtnAdapter
    lateinit var questionAdapter: QuestionSolutionAdapter
    lateinit var questionListAdapter: QuestionListAdapter
    /**
     * Backing list handed to questionAdapter in initView; each tapped question is appended here.
     */
    var newQuestionList = ArrayList<UserQuestionBean>();
    var lastData: UserQuestionBean? = null
    var lastIndex: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
        getData()
    }

    fun getData() {
        // The success block writes to questionListAdapter, which is only assigned in initView, so
        // initView must have run before the response arrives.
        netRequest<BaseResp> {
            request {
                RetrofitCreator.create(HomeService::class.java).queryUserQuestion(RetrofitCreator.reqData(JSONObject()))
            }
            success {
                val array = it?.getJSONArray("list")
                // A missing or empty "list" leaves the question list unchanged rather than
                // clearing it.
                if (array != null && array.size > 0) {
                    val list =
                        Gson().fromJson<List<UserQuestionBean>>(
                            array.toString(),
                            object : TypeToken<List<UserQuestionBean>>() {
                            }.type
                        )
                    questionListAdapter.setList(list)
                }
            }
        }
    }

    override fun initView() {

        // Insertion order matters: index 0 to 3 here matches the positions handled in onItemClick.
        var array = ArrayList<QrcodeBtnBean>()
        array.add(QrcodeBtnBean("客服热线", "", R.mipmap.ic_service_hotline))
        array.add(QrcodeBtnBean("网点查询", "", R.mipmap.ic_service_netpoint))
        array.add(QrcodeBtnBean("意见反馈", "", R.mipmap.ic_service_report))
        array.add(QrcodeBtnBean("公告资讯", "", R.mipmap.ic_service_record))
        mAdapter = QrcodeBtnAdapter()
        // The span count equals the button count, so all four buttons share a single row.
        binding.recycleCustomer.layoutManager = GridLayoutManager(requireContext(), array.size)
        binding.recycleCustomer.adapter = mAdapter
        mAdapter.setList(array)
        mAdapter.setOnItemClickListener(this)

        // 问答列表
        questionAdapter = QuestionSolutionAdapter()
        var layoutManager = LinearLayoutManager(requireContext())
        binding.recycleCustomerDesc.layoutManager = layoutManager
        binding.recycleCustomerDesc.adapter = questionAdapter
        // The list starts empty, so at first only the two header views below are shown.
        questionAdapter.setList(newQuestionList)

        //问题列表头部
        var commonQuestionHead =
            LayoutInflater.from(requireContext()).inflate(R.layout.view_head_common_question, null)
        questionAdapter.addHeaderView(commonQuestionHead)

        var listQuestionHead =
            LayoutInflater.from(requireContext()).inflate(R.layout.view_head_list_question, null)
        // The second header holds the nested question RecyclerView, so the question list scrolls
        // together with the answers.
        questionAdapter.addHeaderView(listQuestionHead)
        // 问题列表
        questionListAdapter = QuestionListAdapter()
        // Assigns the lateinit rvQuestion field; any use of it before initView would throw.
        rvQuestion = listQuestionHead.findViewById(R.id.rv_question_list)
        rvQuestion.layoutManager = LinearLayoutManager(requireContext())
        rvQuestion.adapter = questionListAdapter

        // 问题列表头部
        var questionTitleHead =
            LayoutInflater.from(requireContext()).inflate(R.layout.view_head_question_title, null)
        // This title is a header of the nested adapter, so it does not shift the item positions
        // passed to the click listener.
        questionListAdapter.addHeaderView(questionTitleHead)
        questionListAdapter.setOnItemClickListener(
            object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    itemView: View,
                    position: Int
                ) {
                    // getItem uses a data index without the header offset, so the title header
                    // does not need to be subtracted here.
                    var data = adapter.getItem(position) as UserQuestionBean
                    newQuestionList.add(data)
                    questionAdapter.addData(data)
                    // Stacking from the end keeps the newest answer near the bottom of the list.
                    layoutManager.stackFromEnd = true;
                    // itemCount includes the two header views, so itemCount - 1 is the row just
                    // added. With two headers and three answers, for example, it scrolls to
                    // position 4.
                    layoutManager.scrollToPositionWithOffset(questionAdapter.itemCount - 1, Int.MIN_VALUE)
                }
            }
        )
    }

    lateinit var rvQuestion: RecyclerView;

    /**
     * Handles taps on the service button grid; the nested question list uses its own anonymous
     * listener.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (position) {
            0 -> { // 客服热线
                ServiceProtocol.callHotLine(requireContext())
            }

            1 -> { // 网点查询
                ServiceProtocol.startSkip(requireContext(), "05", "ServiceNetwork")
            }

            2 -> { // 意见反馈
                // When not logged in, gotoLogin gets the same arguments as the startSkip call
                // below, and the method returns without opening the feedback page.
                if (isLogin().not()) {
                    gotoLogin(requireContext(), "03", "pages/Feedback/Feedback", "", "Y")
                    return
                }
                ServiceProtocol.startSkip(requireContext(), "03", "pages/Feedback/Feedback", "", "Y")
            }

            3 -> { // 公告资讯
                startActivity(Intent(requireContext(), LifeNewsActivity::class.java))
            }

            else -> {
            }
        }
    }
}
