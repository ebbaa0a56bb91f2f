// Stand-in for BRVAH 3.x com.chad.library.adapter.base.BaseQuickAdapter: one-layout list adapter with header views, an empty view and click listeners.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows are laid out as: one header row holding every header view (if any), then either the data
 * items or, when [data] is empty and an empty view is set, the empty view. Positions given to the
 * click listeners and to [getItem] are data positions, so header rows are left out of them;
 * [getItemCount] counts the header row and the empty view.
 */
abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    companion object {
        const val HEADER_VIEW = 0x10000111
        const val EMPTY_VIEW = 0x10000555
    }

    /** The adapter's own list; [setList] copies into a new one. */
    var data: MutableList<T> = data ?: arrayListOf()
        private set

    private var headerLayout: LinearLayout? = null
    private var emptyLayout: FrameLayout? = null
    private var emptyLayoutResId = 0
    private var recyclerViewOrNull: RecyclerView? = null
    private val childClickViewIds = LinkedHashSet<Int>()
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemChildClickListener: OnItemChildClickListener? = null

    val recyclerView: RecyclerView
        get() = recyclerViewOrNull ?: throw IllegalStateException("adapter is not attached to a RecyclerView")

    /** The RecyclerView's context; valid once the adapter is set on a RecyclerView. */
    val context: Context
        get() = recyclerView.context

    protected abstract fun convert(holder: VH, item: T)

    // ---- data ----

    open fun getItem(position: Int): T = data[position]

    open fun setList(list: Collection<T>?) {
        data = if (list == null) arrayListOf() else ArrayList(list)
        notifyDataSetChanged()
    }

    open fun addData(data: T) {
        this.data.add(data)
        if (this.data.size == 1) notifyDataSetChanged()
        else notifyItemInserted(headerLayoutCount + this.data.size - 1)
    }

    open fun addData(newData: Collection<T>) {
        if (newData.isEmpty()) return
        val wasEmpty = data.isEmpty()
        data.addAll(newData)
        if (wasEmpty) notifyDataSetChanged()
        else notifyItemRangeInserted(headerLayoutCount + data.size - newData.size, newData.size)
    }

    // ---- header views ----

    val headerLayoutCount: Int
        get() = if (hasHeaderLayout()) 1 else 0

    fun hasHeaderLayout(): Boolean = (headerLayout?.childCount ?: 0) > 0

    @JvmOverloads
    fun addHeaderView(view: View, index: Int = -1, orientation: Int = LinearLayout.VERTICAL): Int {
        val layout = headerLayout ?: LinearLayout(view.context).also {
            it.orientation = orientation
            it.layoutParams = if (orientation == LinearLayout.VERTICAL) {
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            headerLayout = it
        }
        val at = if (index < 0 || index > layout.childCount) layout.childCount else index
        (view.parent as? ViewGroup)?.removeView(view)
        layout.addView(view, at)
        if (layout.childCount == 1) notifyItemInserted(0)
        return at
    }

    // ---- empty view ----

    /** Shown instead of the items while [data] is empty. */
    fun setEmptyView(@LayoutRes layoutResId: Int) {
        val rv = recyclerViewOrNull
        if (rv != null) {
            setEmptyView(LayoutInflater.from(rv.context).inflate(layoutResId, rv, false))
        } else {
            // Before the adapter is attached, the id is kept and inflated when the empty row is
            // created; BRVAH 3 ignores this call until the adapter is attached to a RecyclerView.
            emptyLayoutResId = layoutResId // inflated in onCreateViewHolder
            if (data.isEmpty()) notifyDataSetChanged()
        }
    }

    fun setEmptyView(emptyView: View) {
        val layout = emptyLayout ?: FrameLayout(emptyView.context).also { emptyLayout = it }
        val lp = emptyView.layoutParams
        layout.layoutParams = RecyclerView.LayoutParams(
            lp?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
            lp?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout.removeAllViews()
        (emptyView.parent as? ViewGroup)?.removeView(emptyView)
        layout.addView(emptyView)
        emptyLayoutResId = 0
        if (data.isEmpty()) notifyDataSetChanged()
    }

    fun hasEmptyView(): Boolean =
        data.isEmpty() && ((emptyLayout?.childCount ?: 0) > 0 || emptyLayoutResId != 0)

    // ---- listeners ----

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }

    /** Views with these ids report taps to the item child click listener. */
    fun addChildClickViewIds(@IdRes vararg viewIds: Int) {
        for (id in viewIds) childClickViewIds.add(id)
    }

    // ---- RecyclerView.Adapter ----

    override fun getItemCount(): Int = headerLayoutCount + if (hasEmptyView()) 1 else data.size

    override fun getItemViewType(position: Int): Int {
        val headers = headerLayoutCount
        // Header rows stay above the empty view; BRVAH 3 by default shows only the empty view
        // while data is empty, hiding headers unless headerWithEmptyEnable is set.
        if (position < headers) return HEADER_VIEW
        if (hasEmptyView()) return EMPTY_VIEW
        return getDefItemViewType(position - headers)
    }

    protected open fun getDefItemViewType(position: Int): Int = 0

    @Suppress("UNCHECKED_CAST")
    protected open fun createBaseViewHolder(view: View): VH = BaseViewHolder(view) as VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = when (viewType) {
            HEADER_VIEW -> headerLayout!!
            EMPTY_VIEW -> {
                if (emptyLayoutResId != 0) {
                    setEmptyView(LayoutInflater.from(parent.context).inflate(emptyLayoutResId, parent, false))
                }
                emptyLayout!!
            }
            else -> LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        }
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            (view.parent as? ViewGroup)?.removeView(view)
            return createBaseViewHolder(view)
        }
        val holder = createBaseViewHolder(view)
        // Set on every item row, with the listener read at tap time, so one set after rows exist
        // still fires; BRVAH 3 binds the item click only if a listener is already set when the row
        // is created.
        view.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            val listener = onItemClickListener
            if (position != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(this, v, position - headerLayoutCount)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        when (holder.itemViewType) {
            HEADER_VIEW, EMPTY_VIEW -> return
        }
        convert(holder, data[position - headerLayoutCount])
        // Bound after convert, so ids an adapter adds inside convert take effect too.
        if (onItemChildClickListener == null) return
        // Child ids are bound at each bind rather than at row creation as in BRVAH 3, so a
        // listener set later applies once rows rebind.
        for (id in childClickViewIds) {
            val child = holder.getViewOrNull<View>(id) ?: continue
            child.setOnClickListener { v ->
                val p = holder.bindingAdapterPosition
                val listener = onItemChildClickListener
                if (p != RecyclerView.NO_POSITION && listener != null) {
                    listener.onItemChildClick(this, v, p - headerLayoutCount)
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerViewOrNull = recyclerView
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            val default = manager.spanSizeLookup
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = when (getItemViewType(position)) {
                    HEADER_VIEW, EMPTY_VIEW -> manager.spanCount
                    else -> default.getSpanSize(position)
                }
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (recyclerViewOrNull === recyclerView) recyclerViewOrNull = null
    }
}
