/*
 * Shows a share dialog with a QR code image. It offers to save the code area as a gallery picture
 * or to send a web page link to WeChat. The QR bitmap is built in setUiBeforShow, and the save
 * path captures layoutCode as a bitmap. Sharing goes through checkOpenWx, which asks for consent
 * once, remembers it under the open_wechat preference, and then calls share(1).
 */
package com.aldatra.jingzhou.citycard.view

import android.content.Context
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View

import lib.dialog.core.widget.TipDialog
import lib.dialog.core.widget.base.BaseDialog
import lib.toast.core.ToastUtils
import lib.utils.android.common.image.QrCodeUtils
import lib.utils.android.common.image.ScreenshotUtils

import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.databinding.DialogShareBinding
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.Calendar

class ShareDialog(context: Context?) : BaseDialog<ShareDialog>(context) {
    lateinit var binding: DialogShareBinding

    private fun saveImage() {
        saveImageToMedia()
    }

    /**
     * 保存图片到相册
     */
    private fun saveImageToMedia() {
        // Captures layoutCode as it is currently drawn, so the QR image must already be set, which
        // setUiBeforShow does.
        val bitmap = ScreenshotUtils.getViewBitmap(binding.layoutCode)
        // The picture title is "IMG" followed by the current time's text form. The dialog closes
        // after saving; it stays open when the media store refuses the picture.
        if (MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "IMG" + Calendar.getInstance().time, null) == null) {
            ToastUtils.show("保存失败")
            return
        }
        ToastUtils.show("保存到手机相册成功")
        dismiss()
    }

    fun checkOpenWx() {
        // Once the flag is stored as true, later shares skip the prompt and go straight to
        // share(1).
        if(SpUtils.getBoolean("open_wechat",false)){
            share(1)
        }else{
            val dialog = TipDialog(context)
            dialog.setTitle("温馨提示").setMessage("${context.getString(R.string.app_name)}需要开启微信APP，是否允许继续访问？").setButtons("取消", "确认开启").show()
            // The first callback only closes the prompt and stores nothing, so the prompt appears
            // again next time; the second stores consent before sharing, so the flag persists even
            // if WeChat turns out to be missing.
            dialog.setCallbacks({
                dialog.dismiss()
            }, {
                dialog.dismiss()
                SpUtils.put("open_wechat",true)
                share(1)
            })
        }
    }

    override fun onCreateView(): View {
        binding = DialogShareBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_share, null))
        return binding.root
    }

    override fun setUiBeforShow() {
        widthScale(0.8f)
        // The code is built at 300 by 300 pixels, with the launcher icon bitmap passed as the
        // extra argument.
        val bitmap = QrCodeUtils.createQRCode("https://download.example/h5-app-download", 300, 300,
            BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
        binding.ivCode.setImageBitmap(bitmap)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvShareWx.setOnClickListener {
            checkOpenWx()
        }
        binding.tvSave.setOnClickListener { saveImage() }
    }

    fun share(type: Int) {
        // Dismissing first means the share dialog closes even when WeChat is missing and only the
        // toast follows.
        dismiss()
        val msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        // Returns before any message is built, so nothing is sent when WeChat is not installed.
        if (!msgApi.isWXAppInstalled) {
            ToastUtils.show("您还没有安装微信")
            return
        }

        val thumbBmp = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)

        val webpage = WXWebpageObject()
        webpage.webpageUrl = "https://download.example/h5-app-download"
        val msg = WXMediaMessage(webpage)
        msg.title = "示例出行"
        msg.description = "示例出行是示例运营方推出的官方应用。市民使用示例出行，可以方便快捷的办理卡相关业务、享受便民服务"
        //封面图
        msg.setThumbImage(thumbBmp)
        val req = SendMessageToWX.Req()
        req.transaction = "webpage"
        req.message = msg
        // A type of 1 targets a single chat (WXSceneSession), and any other value targets the
        // timeline; checkOpenWx only ever passes 1.
        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline
        }
        msgApi.sendReq(req)
    }
}
