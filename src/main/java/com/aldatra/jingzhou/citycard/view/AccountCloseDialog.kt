/*
 * Shows a dialog for closing an account. A caller registers a listener, and the dialog forwards
 * taps on its code button and its next button to that listener. On submit it passes the trimmed
 * code the user typed.
 */
package com.aldatra.jingzhou.citycard.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import lib.dialog.core.widget.base.BaseDialog

import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.databinding.DialogAccountCloseBinding

class AccountCloseDialog(context: Context) : BaseDialog<AccountCloseDialog>(context) {
    lateinit var binding: DialogAccountCloseBinding
    var mListener: OnAccountCloseDialogListener? = null

    override fun onCreateView(): View {
        // binding is lateinit and only set here, so any use of it before onCreateView runs throws.
        binding = DialogAccountCloseBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_account_close, null))
        return binding.root
    }

    fun setAccountCloseDialogListener(listener: OnAccountCloseDialogListener) {
        mListener = listener
    }

    override fun setUiBeforShow() {
        widthScale(0.8f)
        binding.tvGetCode.setOnClickListener {
            // The listener receives the tapped view itself; with no listener set, the tap does
            // nothing.
            mListener?.getAuthCode(it)
        }
        binding.btnNext.setOnClickListener {
            //提交
            mListener?.submit(binding.editCode.text.trim().toString())
        }
        binding.ivClose.setOnClickListener { dismiss() }
    }

    interface OnAccountCloseDialogListener {
        fun getAuthCode(view: View)
        fun submit(code: String)
    }
}
