package unnamed;

import android.view.View;

import jp.quatenex.line.android.model.ContactModel;

final class ContactRowClickListener implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        // Rows without a tag or with an empty mid are ignored; otherwise the fragment looks the
        // contact up by mid.
        ContactModel contact = (ContactModel)view.getTag();
        if(contact != null)
        {
            String mid = contact.getMid();
            if(StringUtils.isNotEmpty(mid))
                adapter.fragment.showActionDialog(mid);
        }
    }

    final ContactListAdapter adapter;

    ContactRowClickListener(ContactListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
