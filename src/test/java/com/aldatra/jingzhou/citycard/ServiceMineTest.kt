/*
 * Checks two tabs of MainActivity against the test backend. On the service tab, a tapped question
 * and its answer join the conversation list. On the mine tab, the signed-in member's points show
 * and each cell opens a uni-mp page for that member. Rows are read only once they are bound, by
 * waiting until findViewHolderForAdapterPosition returns a holder.
 */
package com.aldatra.jingzhou.citycard

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.activity.MainActivity
import io.dcloud.feature.sdk.DCUniMPSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceMineTest {
    @get:Rule
    val backend = TestSupport.Backend()
    private val server get() = backend.server

    /**
     * Collects the text of every TextView under a view, depth first. This lets the conversation be
     * searched without knowing its row layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun tappedQuestionAndItsAnswerJoinTheConversation() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab2).performClick()
        val conversation = main.findViewById<RecyclerView>(R.id.recycle_customer_desc)
        // The questions come from the backend. The test treats position 1 as the first question,
        // so a bound row there means the list has loaded.
        TestSupport.waitUntil { main.findViewById<RecyclerView>(R.id.rv_question_list)?.findViewHolderForAdapterPosition(1) != null }
        val questions = main.findViewById<RecyclerView>(R.id.rv_question_list)
        val first = questions.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("如何开通乘车码？", first.findViewById<TextView>(R.id.tv_question).text.toString())
        assertFalse(texts(conversation).contains("登录后在首页点击“乘车码”，按提示开通乘车码账户即可。"))

        first.performClick()
        TestSupport.waitUntil { texts(conversation).contains("登录后在首页点击“乘车码”，按提示开通乘车码账户即可。") }
        assertEquals(2, conversation.adapter!!.itemCount) // the header row and the tapped question
    }

    @Test
    fun mineTabShowsSignedInMembersPoints() {
        TestSupport.signedInMember(server, "13800000031")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab3).performClick()
        // Points come from a separate request, so the test waits for 100 before it checks the rest
        // of the profile.
        TestSupport.waitUntil { main.findViewById<TextView>(R.id.tv_integral).text.toString() == "100" }
        assertEquals("用户0031", main.findViewById<TextView>(R.id.tv_nick_name).text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.tv_login_no).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.iv_cert).visibility)
    }

    @Test
    fun mineEntriesOpenThePagesOfTheMemberSignedInNow() {
        val a = TestSupport.signedInMember(server, "13800000032")
        // Overwrites the stored user with certification Y and account number QA, giving the cells
        // known values to pass on.
        SpUtils.setUser(a.apply { ifcert = "Y"; qraccno = "QA" })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab3).performClick()
        TestSupport.waitUntil { main.findViewById<TextView>(R.id.tv_integral).text.toString() == "100" }
        val cells = main.findViewById<RecyclerView>(R.id.rv_mine2_cell)
        // Taps cell n once it is bound and returns the last uni-mp page opened, as the page path
        // plus its query text.
        fun open(n: Int): String {
            TestSupport.waitUntil { cells.findViewHolderForAdapterPosition(n) != null }
            cells.findViewHolderForAdapterPosition(n)!!.itemView.performClick()
            return DCUniMPSDK.OPENED_PAGES.last().toString()
        }
        // Cell 2 depends on ifcert and cell 0 passes qraccno. The second stored user below shows
        // both are read at tap time, not when the tab opens.
        assertEquals("pages/RealNameDetails/RealNameDetails", open(2))
        assertEquals("""pages/OrderList/OrderList?params={"qraccno":"QA"}""", open(0))

        SpUtils.setUser(a.apply { memberno = "M-other"; ifcert = "N"; qraccno = "QB" }) // another member signed in
        assertEquals("pages/RealnameRegister/RealnameRegister", open(2))
        assertEquals("""pages/OrderList/OrderList?params={"qraccno":"QB"}""", open(0))
    }
}
