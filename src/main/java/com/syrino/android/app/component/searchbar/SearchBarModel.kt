/*
 * Holds a search field's term and its visibility. Only setSearchTerm marks the model dirty;
 * assigning searchTerm directly does not.
 */
package com.syrino.android.app.component.searchbar

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A search field's term. */
class SearchBarModel : BaseComponentModel<SearchBarModel>() {
    var searchTerm = ""
    val hasSearchTerm get() = searchTerm.isNotEmpty()

    fun toggleVisible(visible: Boolean) = if (visible) show() else gone()

    /**
     * Renamed on the JVM because the searchTerm property's own setter already has the signature
     * setSearchTerm(String).
     */
    @JvmName("updateSearchTerm")
    fun setSearchTerm(term: String) = apply { searchTerm = term }.markDirty()
}
