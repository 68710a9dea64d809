/*
 * A two-level location picker. The list first shows province names; tapping one refills it with
 * that province's cities, and tapping a city finishes with the result string
 * "provinceIndex,cityIndex". level records which list is shown and decides what a tap, the toolbar
 * back button and the system back key do. Leaving from the province list returns an empty result.
 * Both levels share one items list and one adapter, which are refilled in place.
 */
package com.zennetro.kay.youchat.ui.edit.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.ProvinceData;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.edit.view.adapter.AreaAdapter;
import com.zennetro.kay.youchat.utils.LocationFormatter;

import java.util.ArrayList;
import java.util.List;

public class ChooseAreaActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleView;
    private TextView saveButton;
    private ListView listView;
    private AreaAdapter adapter;
    private List<ProvinceData> provinceList;
    /**
     * The adapter's backing list. It is cleared and refilled rather than replaced, so the adapter
     * always sees the same list object.
     */
    private List<String> items = new ArrayList<>();
    /**
     * 1 while provinces are shown, 2 while cities are shown. It stays 0 if no province data loads,
     * and then taps do nothing.
     */
    private int level;
    /**
     * Position in provinceList. It is used to load the cities and as the first half of the result.
     */
    private int selectedProvinceIndex;
    private String selectedProvinceName;

    private LocationFormatter areaData = new LocationFormatter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_choosearea;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initUIAndListener() {
        // Runs before the adapter exists, so loadProvinces skips its notify call and the adapter
        // starts with the list already filled.
        loadProvinces();
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new AreaAdapter(items,this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(level==1)
                {
                    selectedProvinceIndex = position;
                    selectedProvinceName = provinceList.get(selectedProvinceIndex).getProvinceName();
                    loadCities();
                    level=2;
                }
                else if(level==2)
                {
                    Intent data=new Intent();
                    // Both parts are zero-based positions, not names. Tapping the third province
                    // and then its fifth city returns "2,4".
                    data.putExtra("result",selectedProvinceIndex+","+position);
                    setResult(RESULT_OK,data);
                    finish();
                }
            }
        });

        titleView  = (TextView)findViewById(R.id.choosearea_toolbar).findViewById(R.id.dialog_edit_title);
        titleView.setText(R.string.title_modify_area);
        saveButton = (TextView)findViewById(R.id.choosearea_toolbar).findViewById(R.id.dialog_edit_save);
        saveButton.setVisibility(View.GONE);
        backButton = (ImageView)findViewById(R.id.choosearea_toolbar).findViewById(R.id.dialog_edit_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same behaviour as onBackPressed. From the city list it returns to the provinces
                // and stays open; otherwise it finishes with an empty result.
                if(level==2) {
                    loadProvinces();
                }
                else
                {
                    Intent data=new Intent();
                    // Cancelling still returns RESULT_OK; only the empty result string tells it
                    // apart from a pick.
                    data.putExtra("result","");
                    setResult(RESULT_OK,data);
                    finish();
                }
            }
        });
    }

    private void loadProvinces() {
        // If getProvinces returns null, the current items and level are left as they were.
        provinceList = areaData.getProvinces();
        if (provinceList != null) {
            items.clear();
            for (int i = 0; i < provinceList.size(); i++) {
                items.add(provinceList.get(i).getProvinceName());
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            level = 1;
        }
    }

    /**
     * Shows the cities of the selected province and scrolls the list back to the top.
     */
    private void loadCities() {
        try {
            List<ProvinceData.CityData> cities = provinceList.get(selectedProvinceIndex).getCityList();
            items.clear();
            for (int i = 0; i < cities.size(); i++) {
                items.add(cities.get(i).getCityName());
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // Moves back to the top, because the city list reuses the list view that was
                // scrolled through the provinces.
                listView.setSelectionAfterHeaderView();
                listView.smoothScrollToPosition(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if(level==2) {
            loadProvinces();
        }
        else
        {
            Intent data=new Intent();
            data.putExtra("result","");
            setResult(RESULT_OK,data);
            finish();
        }
    }
}
