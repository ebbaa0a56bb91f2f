package com.aldatra.jingzhou.citycard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.common.android.app.utils.ImageLoader
import com.common.android.app.utils.StringUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dmcbig.mediapicker.utils.ScreenUtils
import com.lanvavik.whsmk_refactor.utils.LogUtil
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.activity.AppSearchActivity
import com.aldatra.jingzhou.citycard.activity.TravelNewsActivity
import com.aldatra.jingzhou.citycard.adapter.HomeGroupBtnAdapter
import com.aldatra.jingzhou.citycard.adapter.HomeTopBtnAdapter
import com.aldatra.jingzhou.citycard.adapter.TraverNewsAdapter
import com.aldatra.jingzhou.citycard.base.BaseFragment
import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.jingzhou.citycard.bean.GroupBtnBean
import com.aldatra.jingzhou.citycard.bean.HomeBannerBean
import com.aldatra.jingzhou.citycard.bean.HomeBannerBroadcastBean
import com.aldatra.jingzhou.citycard.bean.HomeBroadcastBean
import com.aldatra.jingzhou.citycard.bean.HomeBtnBean
import com.aldatra.jingzhou.citycard.bean.HomeGroupBtnBean
import com.aldatra.jingzhou.citycard.bean.LifeNewsBean
import com.aldatra.jingzhou.citycard.bean.LifeTypeBean
import com.aldatra.jingzhou.citycard.databinding.FragmentHomeBinding
import com.aldatra.jingzhou.citycard.view.AutoBroadcastBannerAdapter
import com.aldatra.jingzhou.citycard.interface_.HomeService
import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener

class HomeFragment : BaseFragment(), OnItemClickListener {
    lateinit var binding:FragmentHomeBinding

    var newsAdapter:TraverNewsAdapter?=null
    lateinit var homeGroupBtnAdapter:HomeGroupBtnAdapter
    lateinit var homeTopBtnAdapter: HomeTopBtnAdapter
    var homeGroupBtnBeans: ArrayList<HomeGroupBtnBean> = ArrayList()
    var defaultBtnBeans: ArrayList<GroupBtnBean> = ArrayList()
    //消息
    var broadcastList: ArrayList<HomeBroadcastBean> = ArrayList()
    var newCenterBannerList: ArrayList<HomeBannerBean> = ArrayList()
    var newHeadBannerList: ArrayList<HomeBannerBean> = ArrayList()
    //出行播报
    var newsList: ArrayList<LifeNewsBean> = ArrayList()
    var lastHeadBannerIndex: Int = 0
    var lastCenterBannerIndex: Int = 0
    var isVisibleFragment: Boolean = false

    override fun initData() {
        // Banner type "00" fills the head banner and "01" the center banner, through
        // exChangeCenterBanner and updateBannerData.
        queryBanner("00")
        queryTopBtn()
        queryHomeBtn("01")
        queryBroadcast("00")
        queryBanner("01")
        queryNewsType()

    }

    override fun initView() {
        // requireContext throws when the fragment is not attached, so sizing is skipped in that
        // case.
        if (isAdded) {
            val width = ScreenUtils.getScreenWidth(requireContext())
            // The height keeps the banner at 750:590. For example, a 1080 px screen gives 1080 *
            // 590 / 750 = 849 px after integer division.
            val height = ScreenUtils.getScreenWidth(requireContext()) * 590 / 750//banner比例是750*590
            val layoutParams = FrameLayout.LayoutParams(width, height)
            binding.youthBanner.layoutParams = layoutParams
            // Subtracting 24 dp matches the 12 dp left and right margins set below.
            val centerWidth = ScreenUtils.getScreenWidth(requireContext()) - ScreenUtils.dp2px(requireContext(), 24f)
            // The height is taken from the full screen width, not from centerWidth. For example, 1080 *
            // 96 / 350 = 296 px.
            val centerHeight = ScreenUtils.getScreenWidth(requireContext()) * 96 / 350
            val centerLayoutParams = LinearLayout.LayoutParams(centerWidth, centerHeight)
            val margin = ScreenUtils.dp2px(requireContext(), 12f)
            centerLayoutParams.setMargins(margin, margin, margin, margin)
            binding.youthCenterBanner.layoutParams = centerLayoutParams
        }
        binding.tvSearch.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("from","app")
            openActivity(requireContext(),AppSearchActivity::class.java,bundle)
        }
        binding.ivMessage.setOnClickListener {
            if (!isLogin()) {
                gotoLogin(requireContext(),"03","pages/MessageCenter/MessageCenter")
            } else {
                ServiceProtocol.startSkip(requireContext(),"03","pages/MessageCenter/MessageCenter")
            }
        }
        newsAdapter=TraverNewsAdapter()
        binding.lifeRecycle.layoutManager= LinearLayoutManager(requireContext())
        binding.lifeRecycle.adapter=newsAdapter
        newsAdapter?.setOnItemClickListener(this)
        newsAdapter?.setEmptyView(R.layout.empty_view)
        binding.tvMore?.setOnClickListener {
            openActivity(requireContext(),TravelNewsActivity::class.java)
        }




    }


    //设置中间轮播图
    fun initCenterBanner(list: List<HomeBannerBean>) {
        // The list is kept so onPageSelected can look up the bean at the selected position.
        newCenterBannerList = list as ArrayList<HomeBannerBean>
        binding.youthCenterBanner.setAdapter(object :
            BannerImageAdapter<HomeBannerBean>(list) {
            override fun onBindView(
                holder: BannerImageHolder?,
                data: HomeBannerBean?,
                position: Int,
                size: Int
            ) {
                //图片加载自己实现
                val imgView = holder?.imageView
                // The image is loaded only while the fragment still has a context.
                if (context != null) {
                    ImageLoader.load(imgView,data?.picurl)
                }
            }
        }).addBannerLifecycleObserver(this)//添加生命周期观察者
            .setLoopTime(5000)
            .setBannerRound(ScreenUtils.dp2px(requireContext(), 6f).toFloat())
            .setIndicator(CircleIndicator(requireContext()))
            .setOnBannerListener(object : OnBannerListener<HomeBannerBean> {
                override fun OnBannerClick(data: HomeBannerBean?, position: Int) {
                    // A click on a banner without a skipaddress does nothing.
                    if (StringUtils.isEmpty(data?.skipaddress)) {
                        return
                    }
                    // Once the fragment is detached, context is null and requireContext would
                    // throw, so the click is ignored.
                    if (context!=null) {
                        ServiceProtocol.startSkip(requireContext(), data?.skiptype, data?.skipaddress, data?.title)
                    }
                }
            }).addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    if (isVisibleFragment) {
                        // Exposure is reported only when the selected page changes while the
                        // fragment is resumed. Returning to the page already recorded in
                        // lastCenterBannerIndex reports nothing.
                        if (lastCenterBannerIndex != position) {
                            lastCenterBannerIndex = position
                            // The size guard keeps a page position beyond newCenterBannerList from
                            // indexing out of range.
                            if (newCenterBannerList.size > lastCenterBannerIndex) {
                                val homeBannerBean = newCenterBannerList[lastCenterBannerIndex]
                                // Only banners of skip type "06" whose ifsetshowcn is "1" are
                                // counted.
                                if (homeBannerBean.skiptype.equals("06")) {
                                    if ("1" == homeBannerBean.ifsetshowcn) {
                                        //计算曝光
                                        addBannerShowcn(homeBannerBean)
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
    }

    //设置头部轮播图
    fun initHeadBanner(list: List<HomeBannerBean>) {
        newHeadBannerList = list as ArrayList<HomeBannerBean>
        binding.youthBanner.setAdapter(object :
            BannerImageAdapter<HomeBannerBean>(list) {
            override fun onBindView(
                holder: BannerImageHolder?,
                data: HomeBannerBean?,
                position: Int,
                size: Int
            ) {
                val imgView = holder?.imageView
                if (context != null) {
                    ImageLoader.load(imgView,data?.picurl)
                }
            }
        }).addBannerLifecycleObserver(this)
            .setIndicator(CircleIndicator(requireContext()))
            .setOnBannerListener(object : OnBannerListener<HomeBannerBean> {
                override fun OnBannerClick(data: HomeBannerBean?, position: Int) {
                    if (StringUtils.isEmpty(data?.skipaddress)) {
                        return
                    }
                    if (context!=null) {
                    ServiceProtocol.startSkip(requireContext(), data?.skiptype, data?.skipaddress, data?.title)
                    }
                }
            }).addOnPageChangeListener(object : OnPageChangeListener {

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    if (isVisibleFragment) {
                        if (lastHeadBannerIndex != position) {
                            lastHeadBannerIndex = position
                            if (newHeadBannerList.size > lastHeadBannerIndex) {
                                val homeBannerBean = newHeadBannerList[lastHeadBannerIndex]
                                if (homeBannerBean.skiptype.equals("06")) {
                                    if ("1" == homeBannerBean.ifsetshowcn) {
                                        //计算曝光
                                        addBannerShowcn(homeBannerBean)
                                    }
                                }

                            }
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
    }


    fun initBroadcast(list: List<HomeBroadcastBean>) {
        // two broadcast messages per banner page
        val pageList: ArrayList<HomeBannerBroadcastBean> = ArrayList()
        // Ceiling of half the message count, as two messages share one page. For example, 5
        // messages give (5 + 1) / 2 = 3 pages, and 0 messages give 0 pages, so the banner gets an
        // empty list.
        val pageCount = (broadcastList.size + 1) / 2
        if (pageCount > 0) {
            for (i in 0 until pageCount) {
                val homeBannerBroadcastBean = HomeBannerBroadcastBean(null, null)
                if (i * 2 < broadcastList.size) {
                    homeBannerBroadcastBean.bean1 = broadcastList[i * 2]
                }
                // With an odd count, bean2 of the last page stays null. For example, 5 messages
                // leave page 3 with only message index 4.
                if (i * 2 + 1 < broadcastList.size) {
                    homeBannerBroadcastBean.bean2 = broadcastList[i * 2 + 1]
                }
                pageList.add(homeBannerBroadcastBean)
            }
        }
        val broadcastAdapter = AutoBroadcastBannerAdapter(requireContext(), pageList)
        // Users cannot swipe this banner; it loops automatically.
        binding.youthBannerBroadcast.setUserInputEnabled(false).addBannerLifecycleObserver(this)
            .isAutoLoop(true).setAdapter(broadcastAdapter).start()

    }

    fun initViewPagers(tabsDatas: List<LifeTypeBean>) {
    }

    //初始化功能按钮
    fun initGroupBtn(list: List<HomeGroupBtnBean>) {
        homeGroupBtnAdapter = HomeGroupBtnAdapter()
        // The group buttons use a five-column grid.
        binding.homeBtnRecycle.layoutManager = GridLayoutManager(requireContext(),5)
        binding.homeBtnRecycle.adapter =homeGroupBtnAdapter
        // A locally stored button group in SpUtils.kv takes precedence over the server list, but
        // only when its buttonlist is non-empty.
        val customBtnBeans = SpUtils.kv.decodeParcelable("local_home_default_btns", HomeGroupBtnBean::class.java)

        if (customBtnBeans!=null && customBtnBeans.buttonlist!=null && customBtnBeans.buttonlist!!.size>0) {
            defaultBtnBeans.clear()
            // The stored buttons are copied into defaultBtnBeans after clearing it, so earlier
            // entries do not accumulate.
            defaultBtnBeans.addAll(customBtnBeans.buttonlist as ArrayList<GroupBtnBean>)
            homeGroupBtnAdapter.setList(defaultBtnBeans)

        } else {
            // Only the first server group is shown. An empty server list leaves the grid unset.
            if (list.size>0) {
                // This line replaces defaultBtnBeans with the first group's list itself instead of
                // copying into it.
                defaultBtnBeans =  list[0].buttonlist as ArrayList<GroupBtnBean>
                homeGroupBtnAdapter.setList(defaultBtnBeans)
            }
        }
        homeGroupBtnAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean: GroupBtnBean = adapter.getItem(position) as GroupBtnBean
                LogUtil.e("点击=="+bean)
                // The login check runs before the certification check. Each failing check returns
                // before startSkip, so the target page is opened only when both pass.
                if (!StringUtils.isEmpty(bean.iflogin) && bean.iflogin.equals("Y")) {
                    if (!isLogin()) {
                        // The target's skip parameters, "N" and ifcert are handed to gotoLogin
                        // instead of being opened here.
                        gotoLogin(
                            requireContext(),
                            bean.skiptype,
                            bean.skipaddress,
                            bean.buttonname,
                            "N",
                            bean.ifcert
                        )
                        return
                    }
                }
                if (!StringUtils.isEmpty(bean.ifcert) && bean.ifcert.equals("Y")) {
                    if (!SpUtils.isCert()) {
                        ServiceProtocol.showCertDialog(requireContext())
                        return
                    }
                }
                ServiceProtocol.startSkip(
                    requireContext(),
                    bean.skiptype,
                    bean.skipaddress,
                    bean.buttonname
                )
            }
        })
    }

    /**
     * This handles clicks on newsAdapter, which registers the fragment itself as its listener.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as LifeNewsBean
        if (isAdded) {
            ServiceProtocol.startSkip(requireContext(), item.skiptype, item.skipaddress, item.title)

        }
    }

    //初始化顶部动态按钮
    fun initTopBtn(list: List<HomeBtnBean>) {
        homeTopBtnAdapter = HomeTopBtnAdapter()
        // The top buttons use a four-column grid.
        binding.topBtnRecycle.layoutManager = GridLayoutManager(requireContext(),4)
        binding.topBtnRecycle.adapter = homeTopBtnAdapter
        homeTopBtnAdapter.setList(list)
        homeTopBtnAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val bean: HomeBtnBean = adapter.getItem(position) as HomeBtnBean
                // These are the same login-then-certification rules as the group buttons, using
                // title as the display name.
                if (!StringUtils.isEmpty(bean.iflogin) && bean.iflogin.equals("Y")) {
                    if (!isLogin()) {
                        gotoLogin(
                            requireContext(),
                            bean.skiptype,
                            bean.skipaddress,
                            bean.title,
                            "N",
                            bean.ifcert
                        )
                        return
                    }
                }
                if (!StringUtils.isEmpty(bean.ifcert) && bean.ifcert.equals("Y")) {
                    if (!SpUtils.isCert()) {
                        ServiceProtocol.showCertDialog(requireContext())
                        return
                    }
                }
                ServiceProtocol.startSkip(
                    requireContext(),
                    bean.skiptype,
                    bean.skipaddress,
                    bean.title
                )
            }
        })
    }

    /**
     * This request has no success or error handling, so exposure counts are sent without feedback.
     */
    fun addBannerShowcn(banner: HomeBannerBean) {
        netRequest<BaseResp> {
            request { RetrofitCreator.create(HomeService::class.java).addAdvertiseEvent(RetrofitCreator.reqData(JSONObject().apply { put("skipaddress", banner.skipaddress) }, "appops/advertise/reqEvent/V1")) }
        }
    }

    // banners of skip type "06" are resolved by the server before they are shown
    fun exChangeCenterBanner(list: List<HomeBannerBean>, type: String) {
        var skipAddressList = ArrayList<String>()
        for (bean in list) {
            if ("06" == bean.skiptype) {
                // Every "06" banner must carry a skipaddress. A null one throws here before any
                // request is made.
                skipAddressList.add(bean.skipaddress!!)
            }
        }
        // The banner is drawn only after the advertise query succeeds. A list without "06" banners
        // skips the request and is drawn at once.
        if (skipAddressList.size > 0) {
            netRequest<BaseResp> {
                request { RetrofitCreator.create(HomeService::class.java).queryAdvertise(RetrofitCreator.reqData(JSONObject().apply { put("skipaddresslist", skipAddressList) }, "appops/advertise/query/V1")) }
                success {
                    updateBannerData(list, type)
                }
            }
        } else {
            updateBannerData(list, type)
        }
    }

    fun updateBannerData(list: List<HomeBannerBean>, type: String) {
        // Type "00" drives the head banner and "01" the center banner. Any other type is dropped.
        if (type == "00") {
            initHeadBanner(list)
        } else if (type == "01") {
            initCenterBanner(list)
        }
    }

    fun messageReadnum(memberno: String) {
        netRequest<BaseResp> {
            request { RetrofitCreator.create(HomeService::class.java).messageReadnum(RetrofitCreator.reqData(JSONObject().apply { put("memberno", memberno) }, "appops/message/readnum/V1")) }
        }
    }

    fun queryBanner(bannertype: String) {
        netRequest<BaseResp>(QueryBannerAction(bannertype, this))
    }

    fun queryBroadcast(broadcasttype: String) {
        netRequest<BaseResp>(QueryBroadcastAction(broadcasttype, this))
    }

    fun queryHomeBtn(grouptype: String) {
        netRequest<BaseResp> {
            request { queryHomeBtnRequest(grouptype) }
            success(QueryHomeBtnSuccess(grouptype, this@HomeFragment))
        }
    }

    fun queryNews(selectType: String) {
        netRequest<BaseResp>(NewsRequestBlock(selectType, this))
    }

    fun queryNewsType() {
        netRequest<BaseResp> {
            request { queryNewsTypeRequest() }
            success(NewsTypeSuccess(this@HomeFragment))
            error(NewsTypeReporter)
        }
    }

    fun queryTopBtn() {
        netRequest<BaseResp> {
            request { queryTopBtnRequest() }
            success(TopBtnSuccess(this@HomeFragment))
        }
    }

    override fun onPause() {
        super.onPause()
        // This stops banner page changes from counting exposure while the fragment is paused.
        isVisibleFragment = false
    }

    override fun onResume() {
        super.onResume()
        // Exposure counting resumes, and the unread message count is fetched on every resume of a
        // logged-in user.
        isVisibleFragment = true
        if (isLogin()) {
            //获取未读消息
            val user = SpUtils.getUser()
            if (user != null) {
                messageReadnum(user.memberno)
            } else{
                val user1 = SpUtils.getUser()
                if (user1 != null) {
                    messageReadnum(user1.memberno)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here, because the fragment manager attaches
        // the returned root.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

}
