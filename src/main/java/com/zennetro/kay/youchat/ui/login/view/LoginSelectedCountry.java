/*
 * Lets the user pick a country and code from a list and returns the choice as an activity result.
 * onCreate runs the setup in a fixed order: views, then the adapter on the list, then listeners,
 * and finally the parse of a string-array resource into Country entries. Tapping a row returns the
 * name and code with RESULT_OK. The back button finishes without setting a result.
 */
package com.zennetro.kay.youchat.ui.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.country.Country;
import com.zennetro.kay.youchat.ui.country.CountryAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoginSelectedCountry extends Activity {

    private ListView listView;
    private CountryAdapter adapter;
    private List<Country> countries;
    String TAG = "CountryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_selected_country);

        // initViews must run first, since initAdapter uses the listView it assigns.
        initViews();

        initAdapter();
        initListeners();

        loadCountries();
    }

    /**
     * 初始化进来的布局
     */
    private void initViews() {
        //获取ListView对象
        listView = (ListView) findViewById(R.id.country_lv_list);
        //一些基本组件
        View title = findViewById(R.id.ll_title);
        ImageView leftback = (ImageView) title.findViewById(R.id.dialog_edit_back);
        TextView titleText = (TextView) title.findViewById(R.id.dialog_edit_title);
        // The save action is hidden, because the selection happens by tapping a row.
        TextView titleEnd = (TextView) title.findViewById(R.id.dialog_edit_save);
        titleText.setText(R.string.tip_login_country_selected);
        titleEnd.setVisibility(View.GONE);
        leftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginSelectedCountry.this.finish();
            }
        });
    }

    private void initAdapter() {
        //实例化集合对象
        countries = new ArrayList<Country>();
        //实例化自定义适配器
        adapter = new CountryAdapter(this, countries);
        //将适配器添加到ListView对象上
        listView.setAdapter(adapter);
    }

    private void initListeners() {
        //为ListView添加监听事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes countries directly, which matches only while the adapter
                // shows that same list unfiltered.
                String name = countries.get(position).name;
                String countryNumber = countries.get(position).code;
                Intent intent = new Intent();
                // This intent is only delivered through setResult to the caller; it does not start
                // LoginActivity.
                intent.setClass(LoginSelectedCountry.this, LoginActivity.class);
                intent.putExtra("countryName", name);
                intent.putExtra("countryNumber", countryNumber);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    //加载国籍信息
    private void loadCountries() {
        String[] contextsList;
        contextsList= this.getResources().getStringArray(R.array.country_code_list_ch);
        for(String contexts:contextsList){
            // Each entry is split on '*'; for example "A*1" gives name "A" and code "1". An entry
            // without '*' has no second part and throws, and any parts after the second are
            // ignored.
            String[] initKayList = contexts.split("\\*");
            String country = initKayList[0];
            String code = initKayList[1];
            Country info = new Country(country, code);
            countries.add(info);
        }
        // The adapter is given the same list object it was created with, now filled.
        adapter.setCountries(countries);
    }
}
