/*
 * Shows the signed-in user's profile and lets the user change the head image and the nickname.
 * initData reads the user from SpUtils and draws the head image either from the string saved under
 * "user_head_image" or from the server through queryHeadPic. Tapping the head opens an action
 * sheet; after a permission check, startCamera or openGallery starts a picker with REQUEST_CODE
 * and hands the picked image to a uCrop object set up by buildOptions. The result comes back
 * through onActivityResult to compressImage, which previews the file and uploads it; a successful
 * upload calls queryHeadPic again, which redraws the image and saves it. Nickname edits go from
 * InputDialog to updateName, which updates the label, the user object and the "user_bean" entry.
 */
package com.aldatra.jingzhou.citycard.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import c.m.a.a.a.j_2
import c.m.a.a.a.p
import c.m.a.a.a.q
import c.m.a.a.a.s
import c.n.a.a.c.k
import c.n.a.a.d.d
import c.q.a.b_2
import c.q.a.e_2

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.bsit.wftong.http.RetrofitCreator
import com.hjq.permissions.XXPermissions
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.jingzhou.citycard.bean.UpLoadFileBean
import com.aldatra.jingzhou.citycard.bean.UserBean
import com.aldatra.jingzhou.citycard.databinding.ActivityPersonInfoBinding
import com.aldatra.jingzhou.citycard.interface_.LoginService
import com.aldatra.jingzhou.citycard.view.InputDialog
import com.aldatra.wenzhou_citycard.base.BaseActivity

import java.io.File

import m.a.a.f

class PersonInfoActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in getLayoutId, so getLayoutId must run before any other method here touches a
     * view.
     */
    lateinit var binding: ActivityPersonInfoBinding
    /**
     * Stays null when SpUtils.getUser gives nothing. Then queryHeadPic and updateName send JSON
     * without memberno, and uploadMyFile sends nothing.
     */
    var user: UserBean? = null
    /**
     * Both startCamera and openGallery pass this code to the picker, and onActivityResult accepts
     * it along with 188 and 909.
     */
    var REQUEST_CODE = 1000;
    override fun getLayoutId(): ViewGroup {
        binding = ActivityPersonInfoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        user = SpUtils.getUser()
        LogUtils.d("用户信息==$user")
        user?.let {
            binding.apply {
                tvEditName.text = it.nickname
                tvMemberno.text = it.memberno
                tvMobilePhone.text = s.k(it.mobilephone);
            }
        }
        // Holds the headpic string that queryHeadPic saved, already stripped of any data:image
        // prefix. It reads as "" when nothing has been stored yet.
        val headlocal = SpUtils.getString("user_head_image", "")
        // When s.j reports true for the saved string, the image comes from the server. Otherwise
        // the saved string goes to q.d, with the default head resource beside it.
        if (s.j(headlocal)) {
            queryHeadPic()
        } else { //加载本地图片
            q.d(
                this,
                R.mipmap.ic_mine2_head_image, headlocal, binding.ivHead
            )
        }
    }

    override fun initView() {
        binding.apply {
            tvChangeHead.setOnClickListener(this@PersonInfoActivity)
            layoutChangeHead.setOnClickListener(this@PersonInfoActivity)
            tvEditName.setOnClickListener(this@PersonInfoActivity)
        }
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled pick leaves the current head image
     * as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE, 188, 909 -> {
                    var selectList = k.d(data)
                    // Only the first entry from k.d(data) is used, and its w() value is the path
                    // passed to compressImage.
                    var oriPath = selectList[0].w()
                    compressImage(oriPath)
                }
            }
        }
    }

    /**
     * The head text and the head layout open the same action sheet.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_change_head -> {
                showActionChangeHead()
            }
            R.id.layout_change_head -> {
                showActionChangeHead()
            }
            R.id.tv_edit_name -> {
                showEditNameDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The compressor is set up with the picked path and 150, and i() starts it. On success, the
     * output file is both previewed and uploaded, so the new image shows before the server
     * answers.
     */
    private fun compressImage(cropPath: String) {
        m.a.a.e_2.j(this).j(cropPath).h(150)
            .k(object : f {
                override fun onSuccess(file: File) {
                    // BitmapFactory.decodeFile returns null for a file it cannot decode, and bmp
                    // is passed to q.c either way.
                    val bmp = BitmapFactory.decodeFile(file.absolutePath)
                    uploadMyFile(file.absolutePath)
                    q.c(
                        this@PersonInfoActivity,
                        R.mipmap.ic_mine2_head_image, bmp, binding.ivHead
                    )

                }

                // A compression failure is told to the user; neither the preview nor the upload
                // happens.
                override fun onError(e: Throwable) {
                    showToast("图片压缩失败")
                }

                override fun onStart() {
                }
            }).i();
    }

    /**
     * k.a calls the lambda given to b with a fragment, the source and destination Uris, a data
     * list and a request code. The lambda builds uCrop from these, applies buildOptions and
     * launches it from the fragment with that request code.
     */
    fun openGallery() {
        k.a(this)
            .f(c.n.a.a.d.e_2.c())
            .c(p.f())
            .b { fragment: Fragment, srcUri: Uri?, destinationUri: Uri?, dataSource: java.util.ArrayList<String?>?, requestCode: Int ->
                var uCropOptions: b_2.a_2 = buildOptions()
                var uCrop: b_2 = b_2.i(srcUri, destinationUri, dataSource)
                uCrop.l(uCropOptions)
                uCrop.j(object : e_2 {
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
                        call: e_2.a_2<Bitmap>
                    ) {
                    }
                })
                uCrop.k(fragment.requireContext(), fragment, requestCode)
            }
            .a(REQUEST_CODE);
    }

    fun openGalleryBefore() {
        // With READ_EXTERNAL_STORAGE already granted, the gallery opens at once. Otherwise a
        // notice dialog appears first.
        if (XXPermissions.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openGallery()
        } else {
            val builder = c.i.b.d.b_2(this)
            builder.e("温馨提示")
                .c("访问相册照片需要使用您的读写权限，需授权后正常使用该功能")
                .b("取消", "授权使用")
                .show()
            // The first callback only closes the dialog. The second closes it and then calls
            // openGallery.
            builder.d({
                builder.dismiss()
            }, {
                builder.dismiss()
                openGallery()
            })
        }
    }

    fun queryHeadPic() {
        // Posts the memberno through RetrofitCreator.reqData and reads "headpic" from the
        // response. When s.j reports true for headpic, the view and the saved value are both left
        // unchanged.
        netRequest<BaseResp> {
            request {
                val json = JSONObject()
                user?.let {
                    json.put("memberno", it.memberno)
                }
                RetrofitCreator.create(LoginService::class.java)
                    .queryHeadPic(RetrofitCreator.reqData(json))
            }
            success {
                var headpic = it?.getString("headpic")
                if (!s.j(headpic)) {
                    // Drops the "data:image/...;base64," prefix up to its comma, so only the payload
                    // reaches j_2.a and the cache.
                    if (headpic!!.startsWith("data:image")) {
                        headpic = headpic.substringAfter(',');
                    }
                    headpic.let {
                        // j_2.a makes the bitmap from the stripped string. That same string is
                        // then saved so initData can draw it on a later start without a request.
                        var bmp = j_2.a(headpic)
                        q.c(
                            this@PersonInfoActivity,
                            R.mipmap.ic_mine2_head_image, bmp, binding.ivHead
                        )
                        SpUtils.put("user_head_image", headpic)
                    }

                }
            }
            // No loading indicator is shown for this query, so there is nothing to hide here.
            finish {

            }
        }
    }

    fun showActionChangeHead() {
        var itemList = arrayOf("拍摄", "相册选择")
        var actionSheet = c.i.b.d.a_2(this, itemList, binding.layoutChangeHead)
        actionSheet.t(true).v("选择图片来源")
            .show()
        // Position 0 leads to the camera flow and position 1 to the gallery flow. The sheet closes
        // after either choice, and it also closes for any other position.
        actionSheet.u { view, title, position, id ->
            when (position) {
                0 -> {
                    startCameraBefore()
                }
                1 -> {
                    openGalleryBefore()
                }
            }
            actionSheet.dismiss();
        }
    }

    fun showEditNameDialog() {
        var dialog = InputDialog(this)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // The listener is attached after show(). A name for which s.j reports true only shows a
        // toast, and nothing is sent.
        dialog.setEditNameListener(object : InputDialog.OnEditNameListener {
            override fun editResult(name: String) {
                if (s.j(name)) {
                    showToast("请输入昵称")
                } else {
                    updateName(name)
                }
            }
        })
    }

    /**
     * Matches openGallery but goes through e() and an explicit c.n.a.a.f.d listener.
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
                    // srcUri and destinationUri are forced non-null here, so a null Uri throws
                    // NullPointerException before uCrop is built.
                    val uCrop: b_2 = b_2.i(
                        srcUri!!,
                        destinationUri!!,
                        dataSource
                    )
                    uCrop.l(options)
                    uCrop.j(object : e_2 {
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
                            call: e_2.a_2<Bitmap?>?
                        ) {
                        }
                    })
                    uCrop.k(fragment.requireContext(), fragment, requestCode)
                }
            })
            .a(REQUEST_CODE)
    }

    fun startCameraBefore() {
        // Mirrors openGalleryBefore, but checks the CAMERA permission and leads to startCamera.
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            startCamera()
        } else {
            val builder = c.i.b.d.b_2(this)
            builder.e("温馨提示")
                .c("拍照功能需要访问您的相机权限，需授权后正常使用该功能")
                .b("取消", "授权使用")
                .show()
            builder.d({
                builder.dismiss()
            }, {
                builder.dismiss()
                startCamera()
            })
        }
    }

    private fun buildOptions(): b_2.a_2 {
        // A new options object is built on every launch, so the camera and gallery flows get the
        // same settings and neither keeps changes from an earlier launch. Reading sandboxPath
        // below also creates its folder.
        val options = b_2.a_2()
        // showCropFrame
        options.f(false)
        // 是否可拉动裁剪框
        options.h(true)
        // 是否隐藏底部容器
        options.i(true)
        // 压缩输出文件夹
        options.e(sandboxPath)
        // 让状态栏颜色和toolbar颜色一致
        options.b(false)
        // 设置最大缩放比例
        options.j(d.p(), d.r())
        //是否可以缩放图片
        options.c(true)
        //是否可以移动图片
        options.d(true)
        //不压缩图片质量
        options.g(100f)

        // 处理状态栏、导航栏等颜色
        options.k(ContextCompat.getColor(this, R.color.ps_color_grey))
        options.l(ContextCompat.getColor(this, R.color.ps_color_grey))
        options.m(ContextCompat.getColor(this, R.color.ps_color_white))
        return options
    }


    /**
     * 获取沙盒路径
     */
    private val sandboxPath: String
        private get() {
            // Recomputed on each read. If getExternalFilesDir returns null, File(null, "Sandbox")
            // falls back to the relative path "Sandbox".
            val externalFilesDir = getExternalFilesDir("")
            val customFile = File(externalFilesDir?.absolutePath, "Sandbox")
            if (!customFile.exists()) {
                // The result of mkdirs is not checked, so a folder that cannot be created still
                // yields its path.
                customFile.mkdirs()
            }
            // Ends with File.separator, for example ".../files/Sandbox/", so the path reads as a
            // folder.
            return customFile.absolutePath + File.separator
        }

    /**
     * 上传头像
     */
    private fun uploadMyFile(absoluteFilePath: String) {
        // Without a user, nothing is uploaded, even though compressImage has already shown the
        // preview. The form sends memberno as a field and the image as a part named "file".
        user?.let { user ->
            val params = hashMapOf<String, String>().apply {
                put("memberno", user.memberno)
            }
            val file = UpLoadFileBean(File(absoluteFilePath), "file")
            upLoadFile<BaseResp>(this, request = {
                start {
                    showLoading()
                }
                request {

                    RetrofitCreator.create(LoginService::class.java).uploadHeadImage(parts.toMutableList())
                }
                success {
                    showToast("头像更新成功")
                    // Loads the head image again from the server, which replaces the local preview
                    // and refreshes "user_head_image".
                    queryHeadPic();
                }
                error {
                    showToast(it)
                }
                finish {
                    hideLoading()
                }
            }, params, file)
        }
    }

    /**
     * 开始更新昵称
     */
    fun updateName(name: String) {
        netRequest<BaseResp> {
            request {
                // showLoading runs inside the request block, and the finish block hides the
                // indicator after either success or error.
                showLoading()
                val json = JSONObject()
                user?.let {
                    json.put("memberno", it.memberno)
                    json.put("nickname", name)
                }
                RetrofitCreator.create(LoginService::class.java).updateNickName(
                    RetrofitCreator.reqData(json)
                )
            }
            success {
                showToast("昵称修改成功")
                // The label, user.nickname and the "user_bean" entry are updated only after the
                // server accepts the change. On error, all three keep the old name.
                binding.tvEditName.text = name;
                user?.let {
                    it.nickname = name;
                    SpUtils.put("user_bean", user)
                }
            }
            error {
                showToast(it)
            }
            finish {
                hideLoading()
            }
        }
    }

}
