/*
 * Shows a small input dialog for a name with cancel and submit buttons; submit closes the dialog
 * and reports the typed text to the registered listener.
 */
package com.aldatra.jingzhou.citycard.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import lib.dialog.core.widget.base.BaseDialog

import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.databinding.InputDialogBinding

class InputDialog(context: Context) : BaseDialog<InputDialog>(context) {
    lateinit var binding: InputDialogBinding
    var mListener: OnEditNameListener? = null
    override fun onCreateView(): View {
        binding = InputDialogBinding.bind(LayoutInflater.from(context).inflate(R.layout.input_dialog, null))
        return binding.root
    }

    fun setEditNameListener(listener: OnEditNameListener) {
        mListener = listener
    }

    override fun setUiBeforShow() {
        widthScale(0.85f)
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvSubmit.setOnClickListener {
            // The dialog is dismissed before the callback runs, and the text is passed untrimmed,
            // so an empty or space-only entry reaches the listener unchanged.
            dismiss()
            mListener?.editResult(binding.editNickname.text.toString())
        }

    }

    interface OnEditNameListener {
        fun editResult(name:String)
    }
}
