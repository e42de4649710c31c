/*
 * Builds a list of page-title and asset-name pairs for the language passed in, shows it in a
 * ListView through CategoryAdapter, and opens WebviewActivity with the tapped pair. The language
 * string is compared with the Hindi and English string resources. Hindi yields twelve entries,
 * English nine, and any other value leaves the list empty.
 */
package com.qualevan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qualevan.R;
import com.qualevan.activity.WebviewActivity;
import com.qualevan.adapter.CategoryAdapter;
import com.qualevan.utils.Constants;
import com.qualevan.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Language is passed through the constructor and kept in the arguments, so a fragment recreated by
 * the system gets it back.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends Fragment{

    private String Language = "";
    private ListView lvCategory;
    /**
     * Holds one map per row, keyed by Constants.name and Constants.link. ListView positions match
     * indexes here because the adapter is given this same list.
     */
    private ArrayList<HashMap<String,String>> categoryList;


    /**
     * Leaves the arguments unset, and onCreateView reads Language from them, so a fragment made
     * this way needs arguments holding Language before its view is created.
     */
    public HomeFragment() {
    }

    public HomeFragment(String Language) {
        Bundle arguments = new Bundle();
        arguments.putString("Language", Language);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_home, container, false);
        findViews(view);

        Language = getArguments().getString("Language");
        // Add category data
        if (Language.equals(getString(R.string.Hindi))){
            hindiCategoryData();
        }
        else if(Language.equals(getString(R.string.English))) {
            englishCategoryData();
        }
        // Runs even when no language matched, giving an adapter over an empty list.
        categoryDisplay();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.checkFullscreen = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.checkFullscreen = false;
    }

    private void findViews(View rootView){
        // The list is rebuilt each time the view is created, so coming back to this fragment does
        // not append the entries a second time.
        categoryList = new ArrayList<>();
        lvCategory = rootView.findViewById(R.id.lvCategory);
    }

    private void hindiCategoryData(){
        // Each second argument names an asset page. Hindi pages have no suffix and most English
        // ones end in "e", while both languages share "fullform".
        addNameLink("कम्प्यूटर हार्डवेयर रिपेयरिंग कोर्स ", "computerinfo");
        addNameLink("रिपेयरिंग के लिये आवश्यक टूल्स ", "toolslist");
        addNameLink("मदरबोर्ड एवं पार्टस की स्टडी ", "motherboardstudy");
        addNameLink("पॉवर सप्लाई SMPS ", "smps");
        addNameLink("विभिन्न  फुल फॉर्म", "fullform");
        addNameLink("असेम्बल करने के लिये आवश्यक पार्टस ", "partstoassemble");
        addNameLink("कम्प्यूटर असेम्बल करने की विधि ", "assemble");
        addNameLink("कम्प्यूटर बेक पेनल ", "mpanel");
        addNameLink("SMPS को चेक करना ", "smpscheck");
        addNameLink("मदरबोर्ड को चेक करना ", "motherboardcheck");
        addNameLink("कोर्स के लिये योग्यता ", "ability");
        addNameLink("व्यवसाय प्रारंभ करें ", "branch");

    }

    /**
     * Entries are appended in call order, which is the order the rows appear on screen.
     */
    private void addNameLink(String name, String link){
        HashMap<String, String> hash = new HashMap<String, String>();
        hash.put(Constants.name, name);
        hash.put(Constants.link, link);

        categoryList.add(hash);
    }

    private void englishCategoryData(){
        addNameLink("Computer Hardware Repairing Course ", "computerinfoe");
        addNameLink("Repairing Tools ", "toolsliste");
        addNameLink("Motherboard & Parts Study", "motherboardstudye");
        addNameLink("SMPS", "smpse");
        addNameLink("Full Forms", "fullform");
        addNameLink("Parts Required To Assemble PC", "partstoassemblee");
        addNameLink("How to Assemble A PC", "assemblee");
        addNameLink("Computer Back Panel", "mpanele");
        addNameLink("How to Check Computer SMPS", "smpschecke");

    }

    // Display Category List
    private void categoryDisplay(){

        lvCategory.setAdapter(new CategoryAdapter(getActivity(),categoryList));

        lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The extras carry the row's title and page name, which WebviewActivity uses as
                // its title and as the asset file to load.
                intent.putExtra(Constants.name,categoryList.get(position).get(Constants.name));
                intent.putExtra(Constants.link,categoryList.get(position).get(Constants.link));
                startActivity(intent);
            }
        });
    }
}
