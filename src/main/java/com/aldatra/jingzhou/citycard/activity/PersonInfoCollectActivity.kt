/*
 * Builds a read-only list of the personal data the app collects, in two lists. One list shows the
 * signed-in user's masked phone number and name, and the other shows location permission status,
 * the Android ID, photo access and login records. Each row is a PersonInfoCollectBean in a backing
 * list handed to its own PersonInfoCollectAdapter. initView creates both adapters, so it must run
 * before initData, which fills them. Tapping a row only flips that bean's isCollect flag and
 * redraws the row.
 */
package com.aldatra.jingzhou.citycard.activity

import android.Manifest
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.util.common.ext.DeviceUtils
import com.app.util.common.ext.maskName
import com.app.util.common.ext.maskPhone
import com.hjq.permissions.XXPermissions
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.adapter.PersonInfoCollectAdapter
import com.aldatra.jingzhou.citycard.bean.PersonInfoCollectBean
import com.aldatra.jingzhou.citycard.databinding.ActivityPersonInfoCollectBinding
import com.aldatra.wenzhou_citycard.base.BaseActivity

class PersonInfoCollectActivity : BaseActivity() {

    lateinit var   binding: ActivityPersonInfoCollectBinding
    /**
     * Inflating here and keeping the binding lets initView and initData reach the RecyclerViews
     * through it.
     */
    override fun getLayoutId(): ViewGroup {
        binding = ActivityPersonInfoCollectBinding.inflate(layoutInflater)
        return binding.root
    }
    lateinit var   basicAdapter: PersonInfoCollectAdapter
    lateinit var   commonAdapter: PersonInfoCollectAdapter
    var basicInfoList = arrayListOf<PersonInfoCollectBean>()
    var commonInfoList = arrayListOf<PersonInfoCollectBean>()
    /**
     * Adapters are lateinit, so if initView has not run yet, the first setList call throws
     * UninitializedPropertyAccessException.
     */
    override fun initData() {
        // The basic section is filled only when a user is stored; with no user, basicInfoList
        // stays empty and basicAdapter is never given a list.
        SpUtils.getUser()?.let { user ->
            val infoBean = PersonInfoCollectBean("手机号码", "注册账号、登录，以及用于产品/服务营销推广",
                "用户注册及每次登录时", user.mobilephone.maskPhone(),false)
            val infoBean1 = PersonInfoCollectBean("真实姓名", "为确保用户的真实唯一",
                "在用户使用乘车码，卡相关服务时", user.nickname.maskName(),false)
            basicInfoList.add(infoBean)
            basicInfoList.add(infoBean1)
            basicAdapter.setList(basicInfoList)
        }
        // Reports granted only when both fine and coarse location are granted, not just one of
        // them.
        val locationInfo = if (XXPermissions.isGranted(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            )
        ) "已获取定位权限" else "未获取定位权限"
        val devicesInfo = "AndroidID：${DeviceUtils.getAndroidId(this)}"

        val infoBean2 = PersonInfoCollectBean("位置信息", "获取用户当前经纬度信息，提升用户服务精准度", "应用启动时获取一次当前经纬度，使用公交相关功能时",locationInfo,false)
        val infoBean3 = PersonInfoCollectBean("设备信息", "维护基础功能的正常运行，提升用户体验和保障账号安全，识别和预防恶意程序",
            "安全运行，风险检测与控制", devicesInfo,false)
        val infoBean4 = PersonInfoCollectBean("相册图片信息", "用户使用发布包含图片的内容",
            "使用修改头像、意见反馈等功能时", "仅访问图片内容",false)
        // Reads the stored user a second time, so this row is built even when no user is stored.
        val infoBean5 = PersonInfoCollectBean("登录记录", "保障账号安全，服务运行安全", "每次登录时",SpUtils.getUser()?.mobilephone.maskPhone(),false)

        commonInfoList.add(infoBean2)
        commonInfoList.add(infoBean3)
        commonInfoList.add(infoBean4)
        commonInfoList.add(infoBean5)
        commonAdapter.setList(commonInfoList)
    }

    override fun initView() {
        binding.commonHead.tvTitle.text="个人信息收集清单"
        basicAdapter= PersonInfoCollectAdapter()
        commonAdapter= PersonInfoCollectAdapter()
        binding.rvBasicInfo.layoutManager=LinearLayoutManager(this)
        binding.rvBasicInfo.adapter=basicAdapter
        // Clicking a row flips isCollect and redraws only that position, without rebuilding the
        // list.
        basicAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as PersonInfoCollectBean
            item.isCollect = !item.isCollect
            basicAdapter.notifyItemChanged(position)
        }
        binding.rvOtherInfo.layoutManager=LinearLayoutManager(this)
        binding.rvOtherInfo.adapter=commonAdapter
        // Same toggle as the basic list, applied to the common list's own adapter.
        commonAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as PersonInfoCollectBean
            item.isCollect = !item.isCollect
            commonAdapter.notifyItemChanged(position)
        }
    }
}
