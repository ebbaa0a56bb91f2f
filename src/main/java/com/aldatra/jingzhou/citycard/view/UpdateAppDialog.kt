/*
 * Shows an app-update prompt whose body text comes from an UpdateEntity and whose buttons report
 * back through OnDownloadListener. The caller passes data in with updateData and registers a
 * listener. Tapping update swaps the button for the progress layout, setProgress then advances the
 * bar, and setUpdateTvVis brings the button back labelled as an install button. Every UI method
 * goes through binding, which exists only after onCreateView has run.
 */
package com.aldatra.jingzhou.citycard.view

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import core.ui.base.dialog.widget.ScalableBaseDialog
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.bean.UpdateEntity
import com.aldatra.jingzhou.citycard.databinding.DialogUpdateAppBinding

/**
 * @Description: 升级APP对话框
 */
class UpdateAppDialog(context: Context) : ScalableBaseDialog<UpdateAppDialog>(context) {
    var updateEntity: UpdateEntity? = null

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogUpdateAppBinding

    interface OnDownloadListener {
        fun onStartDownload(updateEntity: UpdateEntity?)
        fun  onCloseClicked()
    }

    var mListener: OnDownloadListener? = null

    /**
     * Back presses are ignored while the dialog is showing, so only the close icon or code can
     * dismiss it.
     */
    override fun onBackPressed() {
        if (isShowing)
            return
        super.onBackPressed()
    }

    override fun onCreateView(): View {
        binding =
            DialogUpdateAppBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.dialog_update_app, null)
            )
        return binding.root
    }

    fun setClickDownLoadListener(listener: OnDownloadListener?) {
        mListener = listener

    }

    /**
     * The bar animates on API 24 and later and jumps on older versions; a value of 42 shows as
     * "42%" in tvProgress.
     */
    fun setProgress(progressSize: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressBar.setProgress(progressSize, true)
        } else {
            binding.progressBar.setProgress(progressSize)
        }
        binding.tvProgress.text = "$progressSize%"
    }


    override fun setUiBeforShow() {
        widthScale(0.85f)
        binding.tvTips.text= "提示：下载过程中请勿关闭${context.getString(R.string.app_name)}App"
        // The dialog closes before the listener is told, so onCloseClicked runs with the dialog
        // already dismissed.
        binding.ivCancel.setOnClickListener {
            dismiss()
            mListener?.onCloseClicked()
        }
        // Hands over updateEntity as last given to updateData, or null if updateData was never
        // called.
        binding.btnUpdate.setOnClickListener {
            binding.btnUpdate.visibility = View.GONE
            binding.layoutProgress.visibility = View.VISIBLE
            mListener?.onStartDownload(updateEntity)
        }

    }

    fun setUpdateTvVis() {
        binding.btnUpdate.visibility = View.VISIBLE
        binding.btnUpdate.text ="安装"
        binding.layoutProgress .visibility = View.GONE

    }

    fun showClose(show:Boolean){
        if (show){
            binding.ivCancel.visibility = View.VISIBLE
        }else{
            binding.ivCancel.visibility = View.GONE
        }
    }

    /**
     * When ifforceupdate equals "Y" the close icon is hidden, and showClose(true) is the only way
     * shown here to bring it back.
     */
    fun updateData(data: UpdateEntity) {
        updateEntity = data
        data?.let {
            if ("Y" == it.ifforceupdate) {
               binding. ivCancel.visibility = View.GONE
            }
            binding.tvUpdateContent.text = it.appversiondsp
        }
    }
}
