/*
 * Shows a fixed list of six login help questions in a RecyclerView. Tapping a question toggles its
 * isSelect flag and clears the flag on the previously tapped question, so at most one question is
 * selected at a time. initView creates the adapter and must run before initData, which fills it.
 */
package com.aldatra.jingzhou.citycard.activity

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.aldatra.jingzhou.citycard.adapter.UseHelpAdapter
import com.aldatra.jingzhou.citycard.bean.UserQuestionBean
import com.aldatra.jingzhou.citycard.databinding.ActivityLoginComProblemBinding
import com.aldatra.wenzhou_citycard.base.BaseActivity

class LoginComProblemActivity : BaseActivity() , OnItemClickListener{

        lateinit var binding: ActivityLoginComProblemBinding
        /**
         * The question tapped last, kept together with lastIndex so it can be deselected when a
         * different row is tapped.
         */
        var lastData: UserQuestionBean? = null
        var lastIndex: Int=0
        lateinit var useAdapter: UseHelpAdapter

        override fun getLayoutId(): ViewGroup {
            binding = ActivityLoginComProblemBinding.inflate(layoutInflater)
            return binding.root
        }

        override fun initData() {

            val mQuestionList: ArrayList<UserQuestionBean> = ArrayList<UserQuestionBean>()

            val tip1 = UserQuestionBean("", "1.用户注册收不到短信？", "        请拨打96035登记异常情况", "", "", false)
            val tip2 = UserQuestionBean("", "2.公交卡挂失后如何处理？", "        请在卡片挂失2天后到我们办卡网点补办公交卡。", "", "", false)
            val tip3 = UserQuestionBean("", "3.NFC充值不成功怎么处理？", "        请用NFC补登功能进行公交卡余额写入。", "", "", false)
            val tip4 = UserQuestionBean("", "4.云码充值不成功怎么处理？", "        请拨打96035登记异常情况", "", "", false)
            val tip5 = UserQuestionBean("", "5.云码重复扣款怎么处理？", "        请拨打96035登记异常情况", "", "", false)
            val tip6 = UserQuestionBean("", "6.刷脸支付重复扣款怎么处理？", "        请拨打96035登记异常情况", "", "", false)
            mQuestionList.add(tip1)
            mQuestionList.add(tip2)
            mQuestionList.add(tip3)
            mQuestionList.add(tip4)
            mQuestionList.add(tip5)
            mQuestionList.add(tip6)

            // useAdapter is assigned only in initView, so this throws if initData runs first.
            useAdapter.setList(mQuestionList)

        }

        override fun initView() {
            binding.commonHead.tvTitle.text = "常见问题"
            useAdapter = UseHelpAdapter()
            binding.recycleView.layoutManager = LinearLayoutManager(this)
            binding.recycleView.adapter = useAdapter

            useAdapter.setOnItemClickListener(this)
        }

        /**
         * For example, tap row 0 and row 0 is selected; tap row 2 and row 0 is cleared while row 2
         * is selected; tap row 2 again and, with the same index, it simply toggles off.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            val questionBean = adapter.getItem(position) as UserQuestionBean
            // lastIndex starts at 0 while lastData is null, so the first tap skips this step even
            // at position 0.
            if (lastData != null && lastIndex != position && lastData != null) {
                lastData!!.isSelect = false
            }
            questionBean.isSelect = !questionBean.isSelect!!
            lastData = questionBean
            lastIndex = position
            // Redraws every row, because up to two items may have changed.
            useAdapter.notifyDataSetChanged()
        }
    }
