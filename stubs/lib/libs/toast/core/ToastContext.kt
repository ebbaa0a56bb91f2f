// Stand-in for a renamed toast library's context type (libs.toast.core.ToastContext); only named as a type by toast/api.
package libs.toast.core

open class ToastContext
