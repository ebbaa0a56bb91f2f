/*
 * Runs the personal settings screen: it shows the stored user's mobile number and member number,
 * the head image and the cache size, and routes every row tap through one onClick to confirmation
 * dialogs or other activities. Changing the head image is a chain: an action sheet picks camera or
 * gallery, a notice dialog may come first, the picker is set up with crop options from
 * buildOptions, and the result comes back through onActivityResult. From there the image is
 * compressed, uploaded with the member number, and then queried again and cached in SpUtils. The
 * activity is registered with EventBus from initView to onDestroy, so a "page_close_setting" event
 * closes it.
 */
package com.aldatra.jingzhou.citycard.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import c.i.b.d.c_2
import c.m.a.a.a.o
import c.m.a.a.a.p
import c.m.a.a.a.q
import c.m.a.a.a.s
import c.n.a.a.c.k
import c.n.a.a.d.d
import c.q.a.b_2
import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.RetrofitCreator
import com.hjq.permissions.XXPermissions
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.ServiceProtocol
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.jingzhou.citycard.bean.EventBusBean
import com.aldatra.jingzhou.citycard.bean.UpLoadFileBean
import com.aldatra.jingzhou.citycard.bean.UserBean
import com.aldatra.jingzhou.citycard.databinding.ActivitySettingBinding
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.aldatra.wenzhou_citycard.base.BaseActivity
import m.a.a.e_2
import m.a.a.f
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class SettingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set only in getLayoutId, so it must run before initView, initData or any click handler
     * touches a view, or access throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySettingBinding

    /**
     * Returns the inflated root view rather than a layout id, and creates the binding as a side
     * effect.
     */
    override fun getLayoutId(): ViewGroup {
        binding = ActivitySettingBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Loaded from SpUtils in initView. While null, uploads are skipped and head image queries go
     * out without a member number.
     */
    var user: UserBean? = null
    override fun initData() {
        // The same key is written by queryHeadPic on success, so this is the last head image the
        // server returned.
        val headImage = SpUtils.getString("user_head_image", "")
        // The cached value decides between showing it at once and asking the server. After one
        // successful query, later visits normally take the first branch without a network call.
        if (!s.j(headImage)) {
            q.d(
                this,
                R.mipmap.ic_mine2_head_image,
                headImage,
                binding.ivHead
            )
        } else {
            queryHeadPic()
        }


    }

    override fun initView() {
        // Paired with unregister in onDestroy. Registering the same subscriber twice makes
        // EventBus throw, so this must run once per instance.
        EventBus.getDefault().register(this)
        binding.commonHead.tvTitle.text = "个人设置"

        user = SpUtils.getUser()
        binding.tvMobile.text = s.k(user?.mobilephone)
        // A Kotlin template prints a null member number as the text "null".
        binding.tvMemberno.text = "会员号：${user?.memberno}"

        // Every clickable view shares this activity as its listener and is told apart by id in
        // onClick. A new row needs both a listener here and a branch there.
        binding.btnLoginOut.setOnClickListener(this)
        binding.tvAccountSafe.setOnClickListener(this)
        binding.tvSdkCollect.setOnClickListener(this)
        binding.tvPersonInfoCollect.setOnClickListener(this)
        binding.ivHead.setOnClickListener(this)
        binding.tvManageBind.setOnClickListener(this)
        binding.tvAboutUs.setOnClickListener(this)
        binding.tvDebug.setOnClickListener(this)

        binding.layoutClearCache.setOnClickListener(this)
        binding.tvCacheSize.text = o.f().c(this)

    }


    fun clearCache() {
        val iosDialog = c_2(this)
        iosDialog.e("温馨提示")
            .c("确定清除缓存么？")
            .widthScale(0.8f)
            .g(1)
            .show()
        // The second callback also clears the cache and blanks the size label, instead of
        // measuring it again.
        iosDialog.d({
            iosDialog.dismiss()
        }, {
            iosDialog.dismiss()
            showToast("清除成功")
            o.f().a(this)
            binding.tvCacheSize.text = ""
        })
    }


    /**
     * 退出
     */
    fun loginOut() {
        val iosDialog = c_2(this)
        iosDialog.e("温馨提示")
            .c("是否退出当前已登录用户")
            .widthScale(0.8f)
            .g(1)
            .show()
        iosDialog.d({
            iosDialog.dismiss()
        }, {
            iosDialog.dismiss()
            // Stored login data is cleared before the screen closes, so anything resumed behind it
            // already sees the logged-out state.
            ServiceProtocol.clearLoginOutData()
            finish()
        })
    }


    /**
     * Passed to both pickers through the final a(...) call. onActivityResult accepts this code
     * along with 188 and 909.
     */
    var REQUEST_CODE = 1000
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed returns fall through and change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188 || requestCode == 909
                || requestCode == REQUEST_CODE
            ) {
                val result = k.d(data)
                // Only the first picked item is used. The gallery picker is capped at one item,
                // and its sandbox path goes on to compression.
                val mMedia = result[0]
                val cropPath = mMedia.sandboxPath
                compressImage(cropPath) //压缩
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_head -> {
                showActionChangeHead()
            }
            R.id.btn_login_out -> {
                loginOut()
            }
            R.id.layout_clear_cache -> {
                clearCache()
            }
            R.id.tv_manage_bind -> {
                openActivity(LoginTypeManageActivity::class.java)
            }

            R.id.tv_account_safe -> {
                openActivity(AccountSafeActivity::class.java)
            }

            R.id.tv_person_info_collect -> {
                openActivity(PersonInfoCollectActivity::class.java)
            }
            R.id.tv_sdk_collect -> {
                // The page address and its title travel to CommonWebActivity under the keys "url"
                // and "title".
                val mBundle = Bundle()
                mBundle.putString("url", "https://portal.example/jzgj/ThirdSDK.html")
                mBundle.putString("title", "第三方共享个人信息")
                openActivity(CommonWebActivity::class.java,mBundle)
            }
            R.id.tv_about_us -> {
                openActivity(AboutUsActivity::class.java)
            }
            R.id.tv_debug -> {
                openActivity(DebugActivity::class.java)
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super so that no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume rather than once, so a change to is_app_debug made while another
        // screen was on top shows when the user returns.
        if (SpUtils.getBoolean("is_app_debug", false)) {
            binding.tvDebug.visibility = View.VISIBLE
        } else {
            binding.tvDebug.visibility = View.GONE
        }
    }

    fun showActionChangeHead() {
        // The option order fixes the positions: 0 is camera and 1 is gallery. The sheet is
        // dismissed after any tap, including positions outside both branches.
        val actionSheetDialog = c.i.b.d.a_2(this, arrayOf("拍摄", "相册选择"), binding.ivHead)
        actionSheetDialog.t(true).v("选择图片来源").show()
        actionSheetDialog.u { parent, view, position, id ->
            when (position) {
                0 -> {
                    //点击拍照
                    startCameraBefore()
                }
                1 -> {
                    //相册选择
                    openGalleryBefore()
                }
            }
            actionSheetDialog.dismiss()
        }
    }

    /**
     * Builds the crop options shared by the camera and gallery paths. The colours come from
     * resources, and the output folder comes from getSandboxPath, which always returns a string,
     * so the !! never throws.
     */
    private fun buildOptions(): b_2.a_2 {
        val options = b_2.a_2()
        options.f(false)
        options.h(true)
        options.i(true)
        options.e(getSandboxPath()!!)
        options.b(false)
        options.j(d.p(), d.r())
        options.c(true)
        options.d(true)
        options.g(100f) //大小
        options.k(ContextCompat.getColor(this, R.color.ps_color_grey))
        options.l(ContextCompat.getColor(this, R.color.ps_color_grey))
        options.m(ContextCompat.getColor(this, R.color.ps_color_white))
        return options
    }


    /**
     * Unlike the gallery path, this crop hook forces both URIs non-null, so a null source or
     * destination throws NullPointerException here.
     */
    fun startCamera() {
        k.a(this)
            .e(c.n.a.a.d.e_2.c())
            .b(object : c.n.a.a.f.d {
                override fun onStartCrop(
                    fragment: Fragment,
                    srcUri: Uri?,
                    destinationUri: Uri?,
                    dataSource: ArrayList<String?>?,
                    requestCode: Int
                ) {
                    val options = buildOptions()
                    val uCrop = b_2.i(srcUri!!, destinationUri!!, dataSource)
                    uCrop.l(options)
                    uCrop.j(object : c.q.a.e_2 {
                        override fun loadImage(
                            context: Context?,
                            url: String,
                            imageView: ImageView?
                        ) {
                        }

                        override fun loadImage(
                            context: Context?,
                            url: Uri?,
                            maxWidth: Int,
                            maxHeight: Int,
                            call: c.q.a.e_2.a_2<Bitmap>?
                        ) {
                        }
                    })
                    uCrop.k(fragment.requireContext(), fragment, requestCode)
                }

            })
            .a(REQUEST_CODE)
    }

    private fun compressImage(cropPath: String) {
        // On success the compressed file is uploaded and also shown at once from a decoded bitmap.
        // The new image is therefore visible before the upload finishes, and the later query
        // brings in the server's value.
        e_2.j(this)
            .j(cropPath)
            .h(150)
            .k(object : f {
                override fun onSuccess(file: File) {
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    uploadMyFile(file.absolutePath)
                    q.c(
                        this@SettingActivity,
                        R.mipmap.ic_mine2_head_image,
                        bitmap,
                        binding.ivHead
                    )
                }

                override fun onError(e: Throwable) {
                    // Only a toast appears, so the upload step is never reached for this image.
                    showToast("图片压缩失败")
                }

                override fun onStart() {
                }
            }).i()

    }


    private fun uploadMyFile(absoluteFilePath: String) {
        // Without a stored user nothing is uploaded, although the compressed image has already
        // been shown.
        user?.let { user ->
            val param = HashMap<String, String>()
            param["memberno"] = user.memberno
            // The image goes as the multipart part "file", and the member number is sent as a
            // separate form parameter.
            val upLoadFileBean = UpLoadFileBean(File(absoluteFilePath), "file")

            upLoadFile<BaseResp>(this, {
                // start and finish wrap the request, so the loading indicator is hidden whether
                // the upload succeeds or fails.
                start {
                    showLoading()
                }
                request {
                    RetrofitCreator.create(LoginService::class.java)
                        .uploadHeadImage(this.parts.toMutableList())
                }
                success {
                    showToast("头像更新成功")
                    // Querying again after success refreshes both the view and the SpUtils cache
                    // with what the server now stores.
                    queryHeadPic()
                }
                error {
                    showToast(it)
                }
                finish {
                    hideLoading()
                }
            }, param, upLoadFileBean)
        }


    }

    private fun getSandboxPath(): String? {
        // If the external files directory is unavailable, the null parent makes File resolve a
        // relative "Sandbox" path.
        val externalFilesDir = this.getExternalFilesDir("")
        // 新建一个存放图片的文件夹
        val customFile = File(externalFilesDir?.absolutePath, "Sandbox")
        if (!customFile.exists()) {
            customFile.mkdirs()
        }
        // The trailing separator lets callers add file names directly. The result of mkdirs is not
        // checked.
        return customFile.absolutePath + File.separator
    }

    fun openGalleryBefore() {


        // If the storage permission is already held, the notice dialog is skipped.
        if (XXPermissions.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openGallery()
            return
        }
        // 弹窗说明
        val dialog = c.i.b.d.b_2(this)
        dialog.e("温馨提示")
            .c("访问相册照片需要使用您的读写权限，需授权后正常使用该功能")
            .b("取消", "授权使用")
            .show()
        // The second callback dismisses the notice and opens the gallery.
        dialog.d({
            dialog.dismiss()
        }, {
            dialog.dismiss()
            openGallery()
        })
    }


    fun openGallery() {
        // The single-item limit below matches onActivityResult, which reads only index 0.
        k.a(this)
            .f(c.n.a.a.d.e_2.c()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .c(p.f())
            .d(1) // 最大图片选择数量 int
            .b(object : c.n.a.a.f.d {
                override fun onStartCrop(
                    fragment: Fragment,
                    srcUri: Uri?,
                    destinationUri: Uri?,
                    dataSource: ArrayList<String?>?,
                    requestCode: Int
                ) {
                    val options = buildOptions()
                    val uCrop = b_2.i(srcUri, destinationUri, dataSource)
                    uCrop.l(options)
                    uCrop.j(object : c.q.a.e_2 {
                        override fun loadImage(
                            context: Context,
                            url: String,
                            imageView: ImageView
                        ) {
                        }

                        override fun loadImage(
                            context: Context,
                            url: Uri,
                            maxWidth: Int,
                            maxHeight: Int,
                            call: c.q.a.e_2.a_2<Bitmap>
                        ) {
                        }
                    })
                    uCrop.k(fragment.requireContext(), fragment, requestCode)
                }
            }) // 设置UCrop配置参数
            .a(REQUEST_CODE)
    }

    fun startCameraBefore() {
        // Same shape as openGalleryBefore, but checking the camera permission.
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            startCamera()
            return
        }
        // 弹窗说明
        val dialog = c.i.b.d.b_2(this)
        dialog.e("温馨提示")
            .c("拍照功能需要访问您的相机权限，需授权后正常使用该功能")
            .b("取消", "授权使用")
            .show()
        dialog.d({
            dialog.dismiss()
        }, {
            dialog.dismiss()
            startCamera()
        })
    }

    /**
     *请求头像
     */
    fun queryHeadPic() {
        // Fetches the stored head image for the current member. The member number is added only
        // when user is set, so an early call sends an empty request body to reqData.
        netRequest<BaseResp> {
            request {
                val param = JSONObject()
                user?.let {
                    param["memberno"] = it.memberno
                }
                RetrofitCreator.create(LoginService::class.java)
                    .queryHeadPic(RetrofitCreator.reqData(param))
            }
            success {
                val headpic = it?.getString("headpic")
                // Only a value that passes this check is displayed and cached, so the placeholder
                // or current image stays otherwise. No error block is given, so failures get
                // whatever netRequest does by default.
                if (!s.j(headpic)) {
                    q.d(this@SettingActivity, R.mipmap.ic_mine2_head_image, headpic, binding.ivHead)
                    SpUtils.put("user_head_image", headpic)
                }
            }
            finish {

            }
        }
    }

    /**
     * MAIN thread mode is needed because finish must run on the UI thread. Events with any other
     * tag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMsg(bean: EventBusBean) {
        if ("page_close_setting" == bean.tag) {
            finish()
        }
    }
}
