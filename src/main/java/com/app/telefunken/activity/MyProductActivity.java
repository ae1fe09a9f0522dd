package com.app.telefunken.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.telefunken.AsynkTask.GetRegisterProductDetailsAsyntask;
import com.app.telefunken.AsynkTask.UploadPurchaseBillTask;
import com.app.telefunken.R;
import com.app.telefunken.adapter.RegisterProdcutDetailsAdapter;
import com.app.telefunken.model.RegisterProductDetailsSetGet;
import com.app.telefunken.util.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The customer's registered products, ten a page, the next page loading at the list's end; the
 * hidden bt_image and bt_sub pick and upload a purchase bill for the row the adapter chose.
 */
public class MyProductActivity extends Activity {
    static final int PICK_IMAGE = 1;
    RecyclerView rv_myproduct;
    LinearLayoutManager mLayoutManager;
    ProgressBar progressBar;
    TextView tv_no_data;
    Button bt_image, bt_sub;
    ArrayList<RegisterProductDetailsSetGet> registerProductDetailslist = new ArrayList<>();
    RegisterProdcutDetailsAdapter mRegisterProdcutDetailsAdapter;
    int page = 0;
    String bill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_product);
        rv_myproduct = (RecyclerView) findViewById(R.id.rv_myproduct);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        bt_image = (Button) findViewById(R.id.bt_image);
        bt_sub = (Button) findViewById(R.id.bt_sub);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_myproduct.setLayoutManager(mLayoutManager);
        mRegisterProdcutDetailsAdapter = new RegisterProdcutDetailsAdapter(this, bt_image, bt_sub, registerProductDetailslist);
        rv_myproduct.setAdapter(mRegisterProdcutDetailsAdapter);

        rv_myproduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A full last page may have a next one; the progress bar shows while a page loads.
                if (progressBar.getVisibility() != View.VISIBLE && registerProductDetailslist.size() == (page + 1) * 10
                        && mLayoutManager.findLastVisibleItemPosition() == registerProductDetailslist.size() - 1) {
                    page++;
                    loadPage();
                }
            }
        });

        bt_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        bt_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bill == null) {
                    Toast.makeText(MyProductActivity.this, "Please choose the purchase bill image", Toast.LENGTH_SHORT).show();
                    return;
                }
                new UploadPurchaseBillTask(MyProductActivity.this, Config.productSerialId, bill, progressBar).execute();
            }
        });
        reload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                mRegisterProdcutDetailsAdapter.iv_showimage.setImageBitmap(BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size()));
                bill = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
            } catch (Exception e) {
                Toast.makeText(this, "Could not read the image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Loads the list again from its first page. */
    public void reload() {
        registerProductDetailslist.clear();
        mRegisterProdcutDetailsAdapter.notifyDataSetChanged();
        bill = null;
        page = 0;
        loadPage();
    }

    void loadPage() {
        new GetRegisterProductDetailsAsyntask(this, rv_myproduct, progressBar, tv_no_data, registerProductDetailslist,
                mRegisterProdcutDetailsAdapter, page).execute();
    }
}
