/*
 * Shows a fixed list of files as buttons, each labelled by getBLEFileName, and reports taps to an
 * OnItemClick listener. A tap looks up the file by the holder's current adapter position, not by
 * the item it was bound with. Taps that arrive while the holder has no valid position are ignored.
 */
package com.bravitra.spinncoffee.ui.adapter.diagnostics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bravitra.devicesdk.util.ConnectionLog.getBLEFileName
import com.bravitra.spinncoffee.databinding.ListItemLogFileBinding

import java.io.File

class FilesAdapter(
  private val items: List<File>, private val listener: OnItemClick
) : RecyclerView.Adapter<FilesAdapter.FileViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
    return FileViewHolder(ListItemLogFileBinding.inflate(LayoutInflater.from(parent.context), parent, false))
  }

  override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
    holder.bind(items[position])
  }

  override fun getItemCount(): Int = items.size

  /**
   * The holder is its own click listener, so each rebind attaches the same object rather than a
   * new lambda.
   */
  inner class FileViewHolder(private val binding: ListItemLogFileBinding) : RecyclerView.ViewHolder(binding.root),
    View.OnClickListener {
    fun bind(item: File) = with(binding) {
      btnFile.text = getBLEFileName(item)
      btnFile.setOnClickListener(this@FileViewHolder)
    }

    override fun onClick(v: View?) {
      // NO_POSITION shows up while a holder is being removed or before layout has placed it;
      // returning here keeps items from being indexed with -1.
      if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
      val item = items[bindingAdapterPosition]
      listener.onItemClick(item, bindingAdapterPosition)
    }
  }

  interface OnItemClick {
    fun onItemClick(item: File, position: Int)
  }
}
