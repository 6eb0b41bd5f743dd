/*
 * Reads the phone's contacts, name and number, once at setup and lists them with one TextView row
 * per contact. The contacts are copied into the adapter before the recycler is added, so the list
 * is filled when it first lays out.
 */
package com.syrino.android.features.invite.screens

import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.features.invite.adapters.models.Contact
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The phone's contacts, to invite to the network. */
class InviteContactsFragment : FullComponentFragment() {
    var contactList: List<Contact> = emptyList()
    val inviteContactsListAdapter = ListAdapter()

    /** A row for each contact: its name and phone. */
    class ListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // Starts empty, so the adapter has no rows before setup runs.
        private var source = Contacts.create(emptyList())

        // Only replaces the source and sends no notify call, so rows already on screen change only
        // when they are bound again.
        fun updateSource(contacts: Contacts) {
            source = contacts
        }

        override fun getItemCount() = source.items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = source.items[position].let { "${it.name} ${it.phone}" }
        }
    }

    override fun onSetupComponents() {
        setTitle(R.string.invite_contacts)
        // A null cursor gives an empty list, and use closes the cursor. Columns 0 and 1 are the
        // name and number, in the projection's order. generateSequence stops at the first null,
        // which comes after the last row.
        contactList = requireContext().contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null, null)
            ?.use { cursor -> generateSequence { if (cursor.moveToNext()) Contact(cursor.getString(0), cursor.getString(1)) else null }.toList() }.orEmpty()
        inviteContactsListAdapter.updateSource(Contacts.create(contactList))
        // The layout manager is vertical by default, with one contact per row.
        addBodyComponent(RecyclerComponent(RecyclerModel().apply {
            adapter = inviteContactsListAdapter
            layoutManager = LinearLayoutManager(viewContext)
        }))
    }
}
