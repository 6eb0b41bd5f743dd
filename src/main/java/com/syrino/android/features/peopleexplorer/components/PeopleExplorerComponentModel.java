package com.syrino.android.features.peopleexplorer.components;

import com.syrino.android.data.json.MemberData;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

/** The people explorer's member picked among those it shows; none at first. */
public class PeopleExplorerComponentModel extends BaseComponentModel<PeopleExplorerComponentModel> {
    private MemberData selectedAvatar = new MemberData();

    public MemberData getSelectedAvatar() { return selectedAvatar; }

    public void setSelectedAvatar(MemberData member) { selectedAvatar = member; }
}
