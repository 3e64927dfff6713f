/*
 * A ListView adapter for provider search results that shows each provider's full name. appendList
 * adds a batch after removing the logged-in provider, whose codes it reads from the context. That
 * context must therefore be a VideoCallActivity. clearList empties the list. A result with no
 * first name is shown as a "No Providers Found" row.
 */
package com.alritix.cdocprovider.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.consult.VideoCallActivity;
import com.alritix.providerdatainterface.moudle.SearchProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchProviderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private  ArrayList<SearchProvider> list;

    public SearchProviderAdapter (Context context)
    {
        inflater = LayoutInflater.from(context);
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Removal works through the passed list's own iterator, so the caller's list is changed too. A
     * null list is ignored. A list that does not support removal throws
     * UnsupportedOperationException once a match is found.
     */
    public void appendList(List<SearchProvider> list)
    {
        if (list != null) {
            // Leave the logged-in provider out of the results
            Iterator<SearchProvider> iterator = list.iterator();
            while (iterator.hasNext())
            {
                SearchProvider provider = iterator.next();
                // Both org_code and provider_code must match the login for an entry to be dropped.
                if (((VideoCallActivity)context).getLogInfo().getOrgCode().equals(provider.org_code)
                        && provider.provider_code.equals(((VideoCallActivity)context).getLogInfo().getProviderCode()))
                {
                    iterator.remove();
                }
            }
            // Batches build up across calls until clearList is called. The same provider appended
            // twice appears twice.
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }
    public void  clearList()
    {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call rather than reusing convertView.
        View view = inflater.inflate(R.layout.adapter_provider_search_list, null);
        SearchProvider provider = list.get(position);
        ViewHolder holder = new ViewHolder();
        holder.nameText = view.findViewById(R.id.nameTxt);
        holder.imgStatus = view.findViewById(R.id.icon_online_status);

        if (provider.provider_FirstName != null) {
            // When the first name is present, the last name is appended after a space.
            holder.nameText.setText(provider.provider_FirstName + " " + provider.provider_LastName);
        } else {
            holder.nameText.setText("No Providers Found");
        }
        return view;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchProvider getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder
    {
        TextView nameText;
        TextView specialityTxt;
        ImageView imgStatus;
    }
}
