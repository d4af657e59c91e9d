/*
 * Fills an AdapterView with numbered TV-channel rows and highlights rows whose channel is
 * selected. Each inflated row stores a ViewHolder in its tag, so a reused row skips the TextView
 * lookup.
 */
package com.callevex.common.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.callevex.common.R
import com.callevex.common.bean.tvlist.TvDataList

/**
 * tv is a plain public var. Replacing it changes the count and the rows, but nothing here notifies
 * the view of the change.
 */
class TvListViewAdapter(var tv: List<TvDataList>, private val context: Context) : BaseAdapter() {
    /**
     * Holds the holder of the row currently being bound. It is shared across getView calls and is
     * only valid within one call.
     */
    private var holder: ViewHolder? = null
    override fun getCount(): Int {
        return tv.size
    }

    override fun getItem(position: Int): Any {
        return tv[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_tv, null)
            holder = ViewHolder()
            holder?.itemChannelText = convertView!!.findViewById(R.id.itemChannelText)
            convertView.tag = holder
        } else {
            holder =
                convertView.tag as ViewHolder
        }
        // Numbering starts at 1, so position 0 shows "1. " followed by the channel name.
        holder?.itemChannelText!!.setText("" + (position + 1) + ". " + tv[position].channelName)
        // Every entry needs isChannelSelect set, because a null value throws at this point.
        if (tv[position].isChannelSelect!!) {
            holder?.itemChannelText!!.setBackgroundResource(R.drawable.bg_tv_item_list)
        } else {
            // A reused row may still show the highlight from an earlier selected channel, so the
            // background must be cleared here.
            holder?.itemChannelText!!.setBackground(null)
        }
        return convertView
    }

    inner class ViewHolder {
        var itemChannelText: TextView? = null
    }
}
