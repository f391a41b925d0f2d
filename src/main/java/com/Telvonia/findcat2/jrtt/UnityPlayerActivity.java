/*
 * Hosts the Unity player as the activity's full content view and bridges it to the platform SDKs,
 * which are analytics, payment and exchange codes, and banner, interstitial and video ads. Public
 * methods named request_android_*, remove_banner and verifyExchangeCode post work to the UI thread
 * or start SDK calls, and report outcomes back through UnityPlayer.UnitySendMessage to the
 * "platform/ad" and "platform/exchange" receivers. Three HbAd fields hold the live ad objects.
 * Each request releases the one it replaces, and every lifecycle callback forwards pause, resume,
 * stop and destroy to whichever ones are non-null. Activity lifecycle, input and memory events are
 * relayed to mUnityPlayer and ControlCenter.
 */
package com.Telvonia.findcat2.jrtt;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hb.api.HbAd;
import com.hb.api.HbAdType;
import com.hb.api.HbBaseActivity;
import com.hbsdk.Ut;
import com.hbsdk.ad.HbAdError;
import com.hbsdk.ad.IHbAdListener;
import com.mt.act.Gift;
import com.mt.act.GiftType;
import com.mt.act.Prop;
import com.mt.act.VerifyCodeCallBack;
import com.mt.act.VerifyState;
import com.mt.ad.callback.IAdClick;
import com.mt.pay.callback.ExitCallback;
import com.mt.pay.callback.PayCallBack;
import com.mt.util.ControlCenter;
import com.mt.util.MarsAd;
import com.mt.util.MtActivity;
import com.mt.util.MtPay;
import com.mt.util.common.LogUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.UMU3DCommonSDK;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class UnityPlayerActivity extends HbBaseActivity {
    //封装FrameLayout
    protected UnityPlayer mUnityPlayer;
    /**
     * Static handle to the most recently created instance, set in onCreate. The ad methods use it
     * to add their inflated layouts over the content view.
     */
    private static Activity mContext = null;

    /**
     * Live ad objects, null until first requested. The lifecycle methods null-check each one
     * before forwarding, so any may still be unset.
     */
    private HbAd hbAdinter;
    private HbAd hbAdvideo;
    private HbAd hbAdbanner;

    /**
     * Placement ids passed to HbAd.showAd. The video id and the full-screen video id go to
     * separate requests that share the hbAdvideo field.
     */
    String strInterId = "100000393";
    String strBannerId = "100000392";
    String strVideoId = "100000482";
    String strFullVideoId = "100000483";


    @Override
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        mContext = this;

        ApplicationInfo applicationInfo = null;

        // Reads the manifest meta-data of this package. GET_META_DATA is needed or the metaData
        // bundle is not filled in.
        try {
            applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this,"渠道参数错误",Toast.LENGTH_LONG).show();
        }

        Bundle metaData=applicationInfo.metaData;
        String UmengChannel=metaData.getString("UMENG_CHANNEL");
        // The channel read from the UMENG_CHANNEL meta-data entry is passed to the Umeng
        // initialisation together with the app key and the phone device type.
        UMU3DCommonSDK.init(this,"5c10d54ff1f5567ba400009e",UmengChannel, UMConfigure.DEVICE_TYPE_PHONE,null);



        // The payment SDK is started before the Unity view exists, so it is ready before any game
        // code can reach the bridge methods.
        MtPay.start(this);




        mUnityPlayer = new UnityPlayer(this);// 该文件中新定义了个 UnityPlayer() 对象

        setContentView(mUnityPlayer);// 重新设置当前activity的窗口。
        // Focus goes to the Unity view so that key events reach it from the start.
        mUnityPlayer.requestFocus();
    }

    //显示banner
    public void request_android_banner() {
        // Ad views are created and attached here, and Android views may only be touched on the UI
        // thread, so the body is posted with runOnUiThread. The caller may be on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Two banners are requested in turn: first the MarsAd one, then the HbAd banner
                // through requestBannerXindong. Every MarsAd callback is empty, so no result from
                // it reaches Unity.
                MarsAd.addBanner(UnityPlayerActivity.this, "0", 1, new IAdClick() {

                    @Override
                    public void onAdClosed(String s) {

                    }

                    @Override
                    public void onAdClick(String s) {

                    }

                    @Override
                    public void onAdPresent(String s) {

                    }

                    @Override
                    public void onAdFailed(String s) {

                    }
                });



                requestBannerXindong();

            }
        });



    }


    //隐藏banner
    public void remove_banner(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes both banners. The banner_container layout itself stays attached and is
                // reused by the next requestBannerXindong.
                MarsAd.deleteBanner(UnityPlayerActivity.this);
                if (hbAdbanner != null) {
                    hbAdbanner.onDestory();
                    // Nulling the field keeps onPause, onResume, onStop and onDestroy from
                    // forwarding to a banner that has already been destroyed.
                    hbAdbanner = null;
                }
            }
        });

    }

    //显示插屏
    public void request_android_intel(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestInter();
            }
        });


    }

    //激励视频广告调用
    public void request_android_video() {
             runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     requestVideo();
                 }
             });
    }

    //全屏视频广告调用
    public void request_android_fullvideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestFullVideo();
            }
        });
    }



    //信动banner
    void requestBannerXindong() {

        // Both dimensions fill the parent, and ALIGN_BOTTOM is added for the bottom-aligned
        // placement. How the banner is actually sized depends on the inflated banner layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, RelativeLayout.TRUE);
        // The banner layout is added on top of the existing content view rather than replacing it,
        // once; later requests reuse it and release the banner shown before.
        if (findViewById(R.id.banner_container) == null) {
            mContext.addContentView(mContext.getLayoutInflater().inflate(R.layout.banner, null), layoutParams);
        }
        RelativeLayout hbAdlayout = findViewById(R.id.banner_container);
        if (hbAdbanner != null) {
            hbAdbanner.onDestory();
        }
        // A new HbAd is bound to the container on every call. Its listener only logs, so banner
        // results are not reported to Unity.
        hbAdbanner = new HbAd(this,hbAdlayout, new IHbAdListener() {

            @Override
            public void onAdShow() {
                Ut.logD("ad show");
            }
            @Override
            public void onAdFailed(HbAdError hbAdError) {

                Ut.logD("ad show fail:" + hbAdError.toString());

            }
            @Override
            public void onAdReady() {
                Ut.logD("ad ready");
            }
            @Override
            public void onAdClick() {
                Ut.logD("ad click");
            }
            @Override
            public void onAdDismissed() {
                Ut.logD("ad dismiss");
            }
        }, HbAdType.BANNER);
        hbAdbanner.showAd(strBannerId);

    }

    //插屏方法
    void requestInter() {

        // The first call inflates the interstitial layout and adds it over the Unity view; later
        // calls reuse it and release the interstitial built before. The container is looked up by id.
        if (findViewById(R.id.interstial_container) == null) {
            mContext.addContentView(mContext.getLayoutInflater().inflate(R.layout.interstial, null), new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }

        RelativeLayout hbAdlayout = findViewById(R.id.interstial_container);

        if (hbAdinter != null) {
            hbAdinter.onDestory();
        }
        hbAdinter = new HbAd(this,hbAdlayout, new IHbAdListener() {

            @Override
            public void onAdShow() {
                Ut.logD("ad show");

                // UnitySendMessage takes a game object path, a method name and a string argument.
                // Here it calls callback_intel on "platform/ad" with an empty argument once the
                // interstitial shows.
                UnityPlayer.UnitySendMessage("platform/ad","callback_intel","");
            }
            @Override
            public void onAdFailed(HbAdError hbAdError) {
                Ut.logD("ad show fail:" + hbAdError.toString());

                // Failure is reported to Unity as a separate method, callbackfailed_intel, so the
                // game can tell a shown ad from a failed one.
                UnityPlayer.UnitySendMessage("platform/ad","callbackfailed_intel","");
            }
            @Override
            public void onAdReady() {
                Ut.logD("ad ready");
            }
            @Override
            public void onAdClick() {
                Ut.logD("ad click");
            }
            @Override
            public void onAdDismissed() {
                Ut.logD("ad dismiss");
            }
        }, HbAdType.INTERSTIAL);


        Ut.logD("展示插屏---->");

        hbAdinter.showAd(strInterId);

    }

    //激励视频方法
    void requestVideo() {
         // A fresh HbAd is built on each request, after the one before is released. The empty
         // LinearLayout only fills the container argument, since it is never attached to the window.
         if (hbAdvideo != null) {
             hbAdvideo.onDestory();
         }
         hbAdvideo = new HbAd(this,new LinearLayout(this), new IHbAdListener() {

            @Override
            public void onAdShow() {
                Ut.logD("Video onAdShow...");

                // Unity receives callback_jili when the rewarded video shows. Ready, click and
                // dismiss are only logged, so the show event is the only success signal Unity
                // gets.
                UnityPlayer.UnitySendMessage("platform/ad","callback_jili","");
            }
            @Override
            public void onAdFailed(HbAdError hbAdError) {
                Ut.logD("Video onAdFailed:" + hbAdError.toString());


                UnityPlayer.UnitySendMessage("platform/ad","callbackfailed_jili","");
            }
            @Override
            public void onAdReady() {
                Ut.logD("Video onAdReady");
            }
            @Override
            public void onAdClick() {
                Ut.logD("Video onAdClick");
            }
            @Override
            public void onAdDismissed() {
                Ut.logD("Video onAdDismissed");
            }
        }, HbAdType.VIDEO);
        Ut.logD("展示视频广告...");
        hbAdvideo.showAd(strVideoId);
    }

    //全屏视频方法
    void requestFullVideo() {
         // This reuses the hbAdvideo field, so it holds whichever video request came last. The one
         // before is released here, and the lifecycle and destroy calls reach only the last one.
         if (hbAdvideo != null) {
             hbAdvideo.onDestory();
         }
         hbAdvideo = new HbAd(this,new LinearLayout(this), new IHbAdListener() {

            @Override
            public void onAdShow() {
                Ut.logD("Video onAdShow...");

                // Same flow as requestVideo, but the Unity callbacks are callback_quanping and
                // callbackfailed_quanping, and the id shown is strFullVideoId.
                UnityPlayer.UnitySendMessage("platform/ad","callback_quanping","");
            }
            @Override
            public void onAdFailed(HbAdError hbAdError) {
                Ut.logD("Video onAdFailed:" + hbAdError.toString());


                UnityPlayer.UnitySendMessage("platform/ad","callbackfailed_quanping","");
            }
            @Override
            public void onAdReady() {
                Ut.logD("Video onAdReady");
            }
            @Override
            public void onAdClick() {
                Ut.logD("Video onAdClick");
            }
            @Override
            public void onAdDismissed() {
                Ut.logD("Video onAdDismissed");
            }
        }, HbAdType.VIDEO);
        Ut.logD("展示视频广告...");
        hbAdvideo.showAd(strFullVideoId);
    }




    public void verifyExchangeCode(String exchangeGiftCode){
        // The toast appears before the asynchronous check starts, and nothing here blocks a second
        // tap while a check is pending.
        Toast.makeText(this, "验证兑换码中...请勿重复点击", Toast.LENGTH_SHORT).show();

        LogUtil.i("exchange gifts:" + MtActivity.getGiftByType(GiftType.EXCHANGE_TYPE));
        // The result arrives through verifyResult. Every outcome is shown as a toast, and each
        // listed state is also sent to "platform/exchange" as callback_exchangeCode.
        MtActivity.verifyExchangeCode(this, exchangeGiftCode, new VerifyCodeCallBack() {
            @Override
            public void verifyResult(VerifyState state, Gift gift) {
                // A null gift or a null prop list ends the check with only a toast, and nothing is
                // sent to Unity in that case.
                if (gift == null || gift.content == null) {
                    Toast.makeText(UnityPlayerActivity.this, "礼物为空，请核对兑换码", Toast.LENGTH_SHORT).show();
                    return;
                }

                ArrayList<Prop> content = gift.content;
                // A gift must carry exactly one prop. Only that prop is reported, so a gift with
                // zero or several props is rejected.
                if(content.size() != 1) {
                    Toast.makeText(UnityPlayerActivity.this, "礼物数量配置错误,请检查配置id:"+gift.id+" 名称:" + gift.name, Toast.LENGTH_SHORT).show();
                    return;
                }

                Prop p = content.get(0);
                // The state picks the leading digit of the message: 1 for success, 2 for already
                // used, 3 for expired, 4 for unknown. Any other state only shows a toast.
                switch (state) {
                    case CODE_VERIFY_SUCCESS:
                        //【messageObject】state_goods1_goodsNum
                        LogUtil.i("gift:"+gift);

                        // The message joins state, prop name and count with underscores. For
                        // example, a success with a prop named gem and a count of 5 sends
                        // "1_gem_5".
                        UnityPlayer.UnitySendMessage("platform/exchange", "callback_exchangeCode", "1_"+p.name+"_"+p.count);
                        Toast.makeText(UnityPlayerActivity.this, "兑换成功!", Toast.LENGTH_SHORT).show();
                        break;
                    case CODE_VERIFY_USERD:

                        UnityPlayer.UnitySendMessage("platform/exchange", "callback_exchangeCode", "2_"+p.name+"_"+p.count);
                        Toast.makeText(UnityPlayerActivity.this, "兑换码已经兑换过!", Toast.LENGTH_SHORT).show();
                        break;
                    case CODE_VERIFY_TIMEOUT:
                        UnityPlayer.UnitySendMessage("platform/exchange", "callback_exchangeCode", "3_"+p.name+"_"+p.count);
                        Toast.makeText(UnityPlayerActivity.this, "兑换码已过期!", Toast.LENGTH_SHORT).show();
                        break;
                    case CODE_VERIFY_UNKOWN:
                        // Unlike the other cases, the unknown case puts the gift's name in the
                        // middle field rather than the prop's name.
                        UnityPlayer.UnitySendMessage("platform/exchange", "callback_exchangeCode", "4_"+gift.name+"_"+p.count);
                        Toast.makeText(UnityPlayerActivity.this, "未知错误!", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(UnityPlayerActivity.this, "未知错误!礼物类型:" + p.name, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    public void getOrderDetail(){
        // All three order callbacks are empty, so the outcome of this query reaches neither the
        // game nor the user.
        ControlCenter.getOrderDetail(this, 0, new PayCallBack() {
            @Override
            public void onSuccess(String oid) {

            }

            @Override
            public void onFail(String oid) {

            }

            @Override
            public void onCancel(String oid) {

            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent replaces the intent returned by getIntent, so ControlCenter and later code see
        // the new intent rather than the launching one.
        this.setIntent(intent);
        ControlCenter.onNewIntent(this, intent);
    }

    @Override
    protected void onDestroy() {
        // Each ad object is released before ControlCenter and the Unity player are shut down. The
        // super call comes last.
        if (hbAdbanner != null) {
            hbAdbanner.onDestory();
        }

        if (hbAdinter != null) {
            hbAdinter.onDestory();
        }
        if (hbAdvideo != null) {
            hbAdvideo.onDestory();
        }

        ControlCenter.onDestroy(this);


        // The Unity player is stopped here, before the activity finishes its own teardown in
        // super.onDestroy.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    // onPause()/onResume()/onStart()/onRestart()/onStop()
    // activity状态的变更都会通知 mUnityPlayer 对象
    @Override
    protected void onPause() {
        // Pause goes to the framework first, then to Unity, ControlCenter and the live ad objects.
        // onResume repeats the same order.
        super.onPause();
        mUnityPlayer.pause();
        ControlCenter.onPause(this);
        if (hbAdbanner != null) {
            hbAdbanner.onPause();
        }
        if (hbAdinter != null) {
            hbAdinter.onPause();
        }
        if (hbAdvideo != null) {
            hbAdvideo.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        ControlCenter.onResume(this);
        if (hbAdbanner != null) {
            hbAdbanner.onResume();
        }
        if (hbAdinter != null) {
            hbAdinter.onResume();
        }
        if (hbAdvideo != null) {
            hbAdvideo.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
        ControlCenter.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ControlCenter.onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        ControlCenter.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
        if (hbAdbanner != null) {
            hbAdbanner.onStop();
        }
        if (hbAdinter != null) {
            hbAdinter.onStop();
        }
        if (hbAdvideo != null) {
            hbAdvideo.onStop();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical level while running is passed to Unity. Every other trim level is left
        // to the superclass.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // 物理按键响应
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to Unity, and all others take the normal dispatch path.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up, touch and generic motion events all go to Unity, and its return value decides
        // whether the event counts as consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the default behaviour of finishing the activity does
        // not run. The exit flow in exitCat2Game takes its place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitCat2Game();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exitCat2Game() {
        // The payment SDK runs the exit confirmation. The activity closes only when the user
        // confirms, and cancelling leaves the game running.
        MtPay.exitSdk(this,new ExitCallback(){

            @Override
            public void onConfirmExit() {
                // finish alone would leave the process alive, so the process is killed right after
                // it. This ends Unity and the SDKs as well.
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onCancelExit() {

            }
        });
    }

    public void noInternet()
    {
        // noInternet and rateme only show toasts and change no state.
        Toast.makeText(this, "请检查网络设置.", Toast.LENGTH_SHORT).show();
    }

    public void rateme()
    {
        Toast.makeText(this, "请到应用商店进行评价,感谢您的肯定.", Toast.LENGTH_LONG).show();
    }
}
