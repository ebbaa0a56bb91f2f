/*
 * Drives the app's personal tab: a list of service entries, a profile header, a points balance and
 * a sign-in button that switch between logged-in and logged-out looks. onCreateView creates the
 * binding, initView builds the list adapter, and initData then fills that adapter and handles
 * clicks on its items, so initView has to run before initData. Each onResume reads the stored user
 * from SpUtils and, when logged in, starts network queries for the head picture, member services,
 * points balance and member info. The integralaccno and signDate fields carry values between those
 * replies, the sign-in button and the stored user.
 */
package com.aldatra.jingzhou.citycard.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager

import app.common.lib.base.utils.ImageUtils
import app.common.lib.base.utils.StringUtils

import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.activity.MainActivity
import com.aldatra.jingzhou.citycard.activity.PersonInfoActivity
import com.aldatra.jingzhou.citycard.activity.SettingActivity
import com.aldatra.jingzhou.citycard.adapter.MineCellAdapter
import com.aldatra.jingzhou.citycard.base.BaseFragment
import com.aldatra.jingzhou.citycard.bean.CellBtnBean
import com.aldatra.jingzhou.citycard.databinding.FragmentMineBinding
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.aldatra.jingzhou.citycard.interface_.QrcodeService

class MineFragment : BaseFragment(),View.OnClickListener {
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding:FragmentMineBinding
    /**
     * Created in initView; initData fails with an uninitialized-property error if it runs first.
     */
    lateinit var cellAdapter:MineCellAdapter
    /**
     * Becomes true only when queryMemberInfo finds today's sign date, and is cleared only by the
     * logged-out branch of onResume; while it is true, onResume skips the member-info query.
     */
    var isSigned  = false
    /**
     * Filled from the stored user in onResume or from the "1004" service entry, then sent by
     * queryIntegralBal and passed to the sign-in page.
     */
    var integralaccno = ""  //积分账号
    /**
     * Nullable because it takes getString's result directly; it is added to the sign-in page
     * parameters only when not empty.
     */
    var signDate:String? = ""
    /**
     * Each entry holds a title, skip type, address, icon and a fifth value that is read back as
     * ifLogin; only "Y" entries ask for login.
     */
    override fun initData() {

        val list = ArrayList<CellBtnBean>()
        list.add(CellBtnBean("我的消费记录","03", "pages/OrderList/OrderList", R.mipmap.ic_mine2_btn1,"Y"))
        list.add(CellBtnBean("地址管理","03", "pages/AddressManager/AddressManager", R.mipmap.ic_mine_address,"Y"))
        list.add(CellBtnBean("实名认证","03", "pages/RealnameRegister/RealnameRegister", R.mipmap.ic_mine2_btn3,"Y"))
        list.add(CellBtnBean("客服热线","05", "ServiceHotline", R.mipmap.ic_hot_line,"N"))
        list.add(CellBtnBean("邀请好友","05", "ShowShare", R.mipmap.ic_mine_share,"N"))
        list.add(CellBtnBean("隐私政策","01", "https://app.example/jzgj/privacyPolicy.html", R.mipmap.ic_mine2_btn8,"N"))
        list.add(CellBtnBean("用户协议","01", "https://app.example/jzgj/userAgreement.html", R.mipmap.ic_mine2_btn9,"N"))

        cellAdapter.setList(list)
        cellAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean = adapter.getItem(position) as CellBtnBean

                // A login-only entry tapped while logged out goes to login and stops here. The
                // order list uses plain gotoLogin, while the other entries hand their skip type,
                // address and title to gotoLogin.
                if ("Y" == bean.ifLogin && !isLogin()){
                    if (bean.skipAddress == "pages/OrderList/OrderList"){
                        gotoLogin()
                    }else {
                        gotoLogin(requireContext(),bean.skiptype,bean.skipAddress,bean.title)
                    }
                    return
                }

                // The address is worked out on each click and the bean keeps its own. The
                // real-name entry follows the current ifcert value: "Y" opens the details page,
                // anything else opens the register page.
                var skipAddress = bean.skipAddress
                if (bean.skipAddress == "pages/RealnameRegister/RealnameRegister"){
                    // Reaching this branch means isLogin() passed, because this entry is flagged
                    // "Y".
                    val user = SpUtils.getUser()!!
                    if (!StringUtils.isEmpty(user.ifcert) && "Y" == user.ifcert){
                        skipAddress = "pages/RealNameDetails/RealNameDetails"
                    }else {
                        skipAddress = "pages/RealnameRegister/RealnameRegister"
                    }
                }else if (bean.skipAddress == "pages/OrderList/OrderList"){
                    val user = SpUtils.getUser()
                    // The order list receives the QR account as JSON in its query; with qraccno
                    // "A1" the address becomes pages/OrderList/OrderList?params={"qraccno":"A1"}.
                    var json = JSONObject()
                    json.put("qraccno",user?.qraccno)
                    skipAddress = "pages/OrderList/OrderList?params=${json}"
                }
                // The skip type and title always come from the bean; only the address may differ
                // from what the bean holds.
                ServiceProtocol.startSkip(requireContext(),bean.skiptype,skipAddress,bean.title)
            }
        })
    }

    override fun initView() {
        cellAdapter = MineCellAdapter()
        // A LinearLayoutManager built this way lays the entries out vertically.
        binding.rvMine2Cell.layoutManager = LinearLayoutManager(context)
        binding.rvMine2Cell.adapter = cellAdapter

        binding.tvNickName.setOnClickListener(this)
        binding.ivHead.setOnClickListener(this)
        binding.ivCert.setOnClickListener(this)
        binding.ivSetting.setOnClickListener(this)
        binding.layoutMineBack.setOnClickListener(this)
        // The message icon has its own listener instead of going through onClick; when logged out,
        // the message-center target goes to gotoLogin.
        binding.ivMessage.setOnClickListener {
            if (!isLogin()) {
                gotoLogin(requireContext(),  "03", "pages/MessageCenter/MessageCenter")
                return@setOnClickListener
            }
            ServiceProtocol.startSkip(requireContext(), "03", "pages/MessageCenter/MessageCenter")
        }
        binding.tvGotoSign.setOnClickListener(this)
    }

    /**
     * Looks up the member's services by memberno; the reply's servicelist records the points
     * account and the QR account.
     */
    fun memberServiceQuery(){
        netRequest(this,{
            request{
                val user = SpUtils.getUser()

                val param = JSONObject()
                param["memberno"] = user?.memberno

                val service = RetrofitCreator.create(QrcodeService::class.java)
                service.queryMemberService(RetrofitCreator.reqData(param))
            }

            success{
                val servicelist = it?.getJSONArray("servicelist")
                if (servicelist != null && servicelist.size >0){
                    val user = SpUtils.getUser()
                    var i = 0
                    var size = servicelist.size
                    // Because size is above zero, this guard always passes, and the do-while
                    // visits indices 0 to size-1 once each.
                    if (i<size){
                        do {
                            val jsonObject = servicelist.getJSONObject(i)
                            val servicetype = jsonObject.getString("servicetype")
                            // Finding the points account starts a further balance query at once,
                            // since the one queryIntegralAcc started may have used an older or
                            // empty account.
                            if ("1004" == servicetype){
                                integralaccno = jsonObject.getString("serviceid")
                              queryIntegralBal()
                                user?.run {
                                    this.integralaccno = this@MineFragment.integralaccno
                                }
                            }else if ("0002" == servicetype){ //二维码服务，记录二维码账号
                                user?.run {
                                    this.qraccno = jsonObject.getString("serviceid")
                                    this.serviceifopen = jsonObject.getString("serviceifopen")
                                }
                            }

                            i++
                        } while (i <size)
                    }
                    // Changes made through run are saved here in one write after the loop; an
                    // empty or missing list saves nothing.
                    SpUtils.setUser(user!!)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // Header taps open personal info; the cast needs this fragment to be hosted by
            // MainActivity, or it throws ClassCastException.
            R.id.tv_nick_name,R.id.iv_cert,R.id.iv_head,R.id.tv_login_no,R.id.layout_mine_back->{
                if (isLogin()){
                    (context as MainActivity).openActivity(PersonInfoActivity::class.java)
                }else{
                   gotoLogin()
                }
            }
            R.id.iv_setting->{
                if (isLogin()){
                    // SettingActivity's shared elements must use the transition names
                    // "iv_head_image" and "tv_mobile" to animate from these views.
                    val headPair = Pair.create(binding.ivHead as View, "iv_head_image")
                    val nickNamePair = Pair.create(binding.tvNickName as View, "tv_mobile")

                    val intent = Intent(context, SettingActivity::class.java)
                    ContextCompat.startActivity(requireContext(), intent, ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), headPair,nickNamePair).toBundle())
                }else{
                    gotoLogin()
                }

            }
            R.id.tv_goto_sign  -> {
                if (!isLogin()){
                    gotoLogin()
                }else{
                    // With signDate empty and account "X", the page gets
                    // params={"integralaccno":"X"}; a known sign date is added as signdate.
                    val param = JSONObject()
                    param["integralaccno"] = integralaccno
                    if (!StringUtils.isEmpty(signDate)){
                        param["signdate"] = signDate
                    }
                    ServiceProtocol.startSkip(requireContext(), "03","pages/MySign/MySign?params=$param")
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs on every return to this tab, so a login or logout made elsewhere is reflected here.
     */
    override fun onResume() {
        super.onResume()

        if (isLogin()){
            val user = SpUtils.getUser()
            binding.tvNickName.text = user?.nickname
            binding.tvLoginNo.visibility = View.GONE
            binding.ivCert.visibility = View.VISIBLE
            if ("Y" == user?.ifcert){
                binding.ivCert.setImageResource(R.mipmap.ic_mine2_cert_yes)
            }else{
                binding.ivCert.setImageResource(R.mipmap.ic_mine2_cert_no)
            }

            // An empty stored account keeps the value already in the field.
            if (!StringUtils.isEmpty(user?.integralaccno)){
                integralaccno = user?.integralaccno!!
            }

            //用户头像
            queryHeadPic(user!!.memberno)
            //积分
            queryIntegralAcc()

            // Once today's sign-in is seen, member info is not queried again until logout.
            if (!isSigned){
                //查询个人信息
                queryMemberInfo(user.memberno)
            }

        }else{
            // The logged-out state resets every user-specific view and the sign-in state, so
            // nothing from an earlier session remains.
            isSigned = false
            signDate = ""
            integralaccno = ""
            binding.tvNickName.text = "立即登录/注册"
            binding.tvLoginNo.visibility = View.VISIBLE
            binding.ivCert.visibility = View.GONE

            binding.ivHead.setImageResource(R.mipmap.ic_mine2_head_image)
            binding.tvIntegral.text = "登录查看积分"
            binding.tvGotoSign.text = "去签到"

            // Restores the normal button background, since queryMemberInfo may have set the grey
            // one.
            binding.tvGotoSign.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.shape_mine_sign_btn
            )
        }
    }

    // 查询头像
    fun queryHeadPic(memberno:String){
        // A reply with an empty headpic leaves the current image; otherwise the URL is stored
        // under "user_head_image" and loaded with the default head image as placeholder.
        netRequest(this,{

            request {
                val param = JSONObject()
                param["memberno"] = memberno

                val service = RetrofitCreator.create(LoginService::class.java)
                service.queryHeadPic(RetrofitCreator.reqData(param))
            }

            success{
                val headpic = it?.getString("headpic")
                if (!StringUtils.isEmpty(headpic)){

                    SpUtils.put("user_head_image", headpic)
                    ImageUtils.loadImage(requireContext(),R.mipmap.ic_mine2_head_image,headpic,binding.ivHead)
                }
            }
        })
    }

    /**
     * Both requests start at once, so this balance query uses whatever integralaccno holds now;
     * memberServiceQuery queries again once the "1004" account arrives, so the balance may load
     * twice.
     */
    fun queryIntegralAcc(){
        memberServiceQuery()
        queryIntegralBal()
    }

    /*积分余额查询*/
    fun queryIntegralBal(){
        // Looks up the account by accno with findaccmethod "0", sending to the
        // "account/query/accountinfo/V1" path passed to reqData.
        netRequest(this,{
            request {
                val param = JSONObject()
                param["findaccmethod"] = "0"
                param["accno"] = integralaccno

                val service = RetrofitCreator.create(LoginService::class.java)
                service.queryIntegralBal(RetrofitCreator.reqData(param,"account/query/accountinfo/V1"))
            }

            success{
                // The avlbal value is shown as received; a reply without it leaves the old text.
                if (it!!.containsKey("avlbal")){
                    binding.tvIntegral.text = it.getString("avlbal")

                }
            }
        })
    }

    //查询个人信息
    fun queryMemberInfo(memberno:String){
        // Requests member info with querytype "00"; only signdate from the reply is used.
        netRequest(this, {

            request {
                val param = JSONObject()
                param["memberno"] = memberno
                param["querytype"] = "00"

                val service = RetrofitCreator.create(LoginService::class.java)
                service.queryMemberInfo(RetrofitCreator.reqData(param))
            }

            success {
                // Overwritten on every reply, including with null when the field is absent.
                signDate = it?.getString("signdate")

              if (!StringUtils.isEmpty(signDate)){
                  val nowtime =StringUtils.getNowTime("yyyyMMdd")
                  // Compares with today in yyyyMMdd form; only a match marks the day as signed and
                  // greys the button, and any other date leaves the button unchanged.
                  if (nowtime == signDate){
                      binding.tvGotoSign.text = "已签到"
                      isSigned = true
                      binding.tvGotoSign.background = ContextCompat.getDrawable(requireContext(),R.drawable.shape_mine_sign_btn_grey)
                  }

              }

            }

            // Of the queries here, only this one hides the loading view and shows the error
            // message.
            error {
                hideLoading()
                showToast(it)
            }
        })
    }

}
