/*
 * Demo screen that drives the SuperPlatform SDK through init, login, payment, role-data reporting,
 * sharing and exit. onCreate passes the activity to the SDK and wires every button in init(). Then
 * initSdk() starts the SDK; on success the login views appear and login opens at once. The login
 * listener moves the screen between a login button, a timed loading view and the content view,
 * using helpers posted through runOnUiThread. The back key and the exit button both go through the
 * SDK logout, which either exits directly or asks the game to show its own confirm dialog.
 */
package com.mibetia.mellerel427.demo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mibetia.mellerel.open.CollectInfo;
import cn.mibetia.mellerel.open.InitInfo;
import cn.mibetia.mellerel.open.PayInfo;
import cn.mibetia.mellerel.open.SuperCollectRoleData;
import cn.mibetia.mellerel.open.SuperInitListener;
import cn.mibetia.mellerel.open.SuperLogin;
import cn.mibetia.mellerel.open.SuperLoginListener;
import cn.mibetia.mellerel.open.SuperLogoutListener;
import cn.mibetia.mellerel.open.SuperNearbyUserListener;
import cn.mibetia.mellerel.open.SuperPayListener;
import cn.mibetia.mellerel.open.SuperPlatform;
import cn.mibetia.mellerel.open.SuperShareListener;

public class HomeActivity extends Activity {
	/**
	 * progressBarLayout, mainContentLayout and loginBtn form the screen's states: hideAllViews
	 * hides all three, and each other helper leaves exactly one of them visible.
	 */
	private LinearLayout progressBarLayout;
	private LinearLayout mainContentLayout;
	private TextView dialogTv;

	private Button entryplatformBtn;
	private Button switchaccountBtn;
	private Button loginBtn;
	private Button nearbyUserBtn;
	private Button exitBtn;
	private Button payBtn;
	private EditText priceEt;
	private Button collectGameCreateRoleDataBtn;
	private Button collectGameRoleEntryDataBtn;
	private Button loginBtn2;
	
	private Button shareBtn;
	private Button registerYaoUserBtn;
	private Button unregisterYaoUserBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home);
		SuperPlatform.getInstance().onCreate(this);
		
		// init() must run before initSdk(), because the init listener calls showLoginViews, which
		// reads loginBtn and the layouts that init() assigns.
		init();
		initSdk();
	}
	
	/**
	 * Posting through runOnUiThread lets SDK listeners call this from any thread; msg is final so
	 * the Runnable can capture it.
	 */
	private void showToast(final String msg){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(HomeActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		});
		
	}

	/**
	 * Builds the InitInfo and starts the SDK. onSuccess moves to the login views and immediately
	 * opens login, while onFail hides every view, leaving only the toast.
	 */
	private void initSdk() {
		InitInfo info = new InitInfo();
		info.setAppId("YOUR_APP_ID");
		info.setSignKey("YOUR_SIGN_KEY");
		info.setPacketid("10000");
		info.setDebugMode(1);
		SuperPlatform.getInstance().init(this, info, new SuperInitListener() {

			@Override
			public void onSuccess() {
				showToast("初始化成功！");

				showLoginViews();
				go2Login();
			}

			@Override
			public void onFail(String msg) {
				showToast("初始化失败！");
				hideAllViews();
			}
		});
	}
	
	
	
	private void init() {
		progressBarLayout = (LinearLayout) findViewById(R.id.progressBarLayout);
		mainContentLayout = (LinearLayout) findViewById(R.id.mainContentLayout);
		dialogTv = (TextView) findViewById(R.id.textView1);

		loginBtn = (Button) findViewById(R.id.loginButton);
		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				go2Login();
			}
		});

		entryplatformBtn = (Button) findViewById(R.id.entryplatformBtn);
		// An unavailable feature gets a suffix on its label, grey text, setClickable(false) and no
		// listener, so a tap does nothing; the same pattern repeats for switch account and nearby
		// users.
		if (SuperPlatform.getInstance().isHasPlatform()) {
			entryplatformBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 进入益玩游戏平台主界面
					SuperPlatform.getInstance().enterPlatform(HomeActivity.this);
				}
			});
		} else {
			entryplatformBtn.setText(entryplatformBtn.getText().toString() + "(不可用状态)");
			entryplatformBtn.setTextColor(Color.GRAY);
			entryplatformBtn.setClickable(false);
		}

		switchaccountBtn = (Button) findViewById(R.id.switchaccountBtn);
		if (SuperPlatform.getInstance().isHasSwitchAccount()) {
			switchaccountBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 切换帐号，结果通过登入监听返回
					SuperPlatform.getInstance().switchAccount(HomeActivity.this);
				}
			});
		} else {
			switchaccountBtn.setText(switchaccountBtn.getText().toString() + "(不可用状态)");
			switchaccountBtn.setTextColor(Color.GRAY);
			switchaccountBtn.setClickable(false);
		}

		priceEt = (EditText) findViewById(R.id.priceEt);// 输入金额
		// The field starts at "1" so pay can be tried without typing.
		priceEt.setText("1");
		payBtn = (Button) findViewById(R.id.payBtn);// 确认支付按钮
		payBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validation runs in three steps: an empty field fails the first check; text such
				// as "abc", "1.5" or a number beyond int range fails parseInt; the range check
				// then rejects the rest.
				String etContent = priceEt.getText().toString();
				if (etContent != null && !etContent.equals("")
						&& etContent.length() > 0) {

				} else {
					showToast("支付金额有误！");
					return;
				}
				int price;
				try {
					price = Integer.parseInt(etContent);
				} catch (NumberFormatException e) {
					showToast("支付金额有误！");
					return;
				}
				// Zero, negative amounts and amounts whose product count would overflow are rejected.
				if (price <= 0 || price > Integer.MAX_VALUE / 10) {
					showToast("支付金额有误！");
				} else {
					PayInfo payinfo = new PayInfo();
					payinfo.setPrice(price);
					payinfo.setProductName("一把元宝");
					payinfo.setServerId("1"); // 设置区服号
					payinfo.setCutsomInfo("20130412191122-002-002");
					// The product count is ten per unit of price, so price 5 gives 50. The bound
					// Integer.MAX_VALUE / 10 = 214748364 keeps price * 10 at most 2147483640,
					// still inside int range.
					payinfo.setProductNumber(price * 10);
					
					// The pay listener only reports the outcome in a toast; no view state changes
					// on success, cancel or failure.
					SuperPlatform.getInstance().pay(HomeActivity.this, payinfo, new SuperPayListener() {

						@Override
						public void onComplete() {
							showToast("支付成功！");
						}

						@Override
						public void onCancel() {
							showToast("支付取消！");
						}

						@Override
						public void onFail(String msg) {
							showToast("支付失败！");
						}
					});
				}
			}
		});
		
		collectGameCreateRoleDataBtn = (Button) findViewById(R.id.collectGameCreateRoleDataBtn);
		collectGameRoleEntryDataBtn = (Button) findViewById(R.id.collectGameRoleEntryDataBtn);
		// The role id and name are built from System.currentTimeMillis(), so each tap reports a
		// different role; collectInfo sends fixed values with the login type instead.
		collectGameCreateRoleDataBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 收集玩家创建角色数据
				CollectInfo data = new CollectInfo(
						SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.createRole),
						"2","益玩测试服",
						System.currentTimeMillis() + "",
						"测试" + System.currentTimeMillis(),
						19, "create role");
				
				SuperPlatform.getInstance().collectData(HomeActivity.this, data);
			}
		});
		
		collectGameRoleEntryDataBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collectInfo();
			}
		});
		
		shareBtn = (Button)findViewById(R.id.shareBtn);
		shareBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each share outcome only shows a toast. registerShareShake below takes the same
				// arguments and listener shape, while unregisterShareShake takes only the
				// activity.
				SuperPlatform.getInstance().enterShareBoardView(HomeActivity.this, 1,"1234567890",new SuperShareListener() {
					
					@Override
					public void onSuccess() {
						showToast("分享成功");
					}
					
					@Override
					public void onFail(String msg) {
						showToast("分享失败!");
					}
					
					@Override
					public void onCancel() {
						showToast("取消分享!");
					}
				});
				
			}
		});
		
		nearbyUserBtn = (Button)findViewById(R.id.nearbyUserBtn);
		if (SuperPlatform.getInstance().isHasThirdNearbyUser()) {
			nearbyUserBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 打开附近用户界面
					SuperPlatform.getInstance().entryThirdNearbyUser(HomeActivity.this, new SuperNearbyUserListener() {
						
						@Override
						public void onCloseView() {
							showToast("附近用户界面关闭！");
						}
					});
				}
			});
		}else {
			nearbyUserBtn.setText(nearbyUserBtn.getText().toString() + "(不可用状态)");
			nearbyUserBtn.setTextColor(Color.GRAY);
			nearbyUserBtn.setClickable(false);
		}

		registerYaoUserBtn = (Button) findViewById(R.id.registerYaoUserBtn);
		
		unregisterYaoUserBtn = (Button) findViewById(R.id.unregisterYaoUserBtn);
		registerYaoUserBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SuperPlatform.getInstance().registerShareShake(HomeActivity.this, 1,"1234567890",new SuperShareListener() {
					
					@Override
					public void onSuccess() {
						showToast("分享成功");
					}
					
					@Override
					public void onFail(String msg) {
						showToast("分享失败!");
					}
					
					@Override
					public void onCancel() {
						showToast("取消分享!");
					}
				});
				
			}
		});
		
		unregisterYaoUserBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SuperPlatform.getInstance().unregisterShareShake(HomeActivity.this);
				
			}
		});
		
		exitBtn = (Button) findViewById(R.id.exitBtn);
		exitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The exit button takes the same path as the back key.
				onBackPressedCancel();
			}
		});
		
		loginBtn2 = (Button) findViewById(R.id.loginBtn2);
		loginBtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				go2Login();
			}
		});
	}

	/**
	 * Reports login-role data with a fixed role id and name. It is called from its button and
	 * after each successful login, but not after an account switch.
	 */
	private void collectInfo() {
		CollectInfo data = new CollectInfo(
				SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.loginRole),
				"2","益玩测试服",
				"1133",
				"测试",
				19, "login role");
		SuperPlatform.getInstance().collectData(this, data);
	}

	/**
	 * Registers the login listener, which also receives the result of a switch started from
	 * switchaccountBtn. A successful login or switch shows the loading view and then the content
	 * view, with different loading text. Fail, cancel, or the SDK asking the game to switch
	 * accounts return the screen to the login button.
	 */
	protected void go2Login() {
		SuperPlatform.getInstance().login(HomeActivity.this, new SuperLoginListener() {

			@Override
			public void onSwitchAccountSuccess(SuperLogin login) {
				showToast("切换帐号成功\n先释放旧角色，再重新加载游戏角色！");
				showContentViews(true);
			}

			@Override
			public void onNoticeGameToSwitchAccount() {
				showToast("游戏弹出登入页面");
				// 显示登入界面
				showLoginViews();
			}
			
			@Override
			public void onLoginSuccess(SuperLogin login) {
				showToast("登入成功\n加载数据角色！");
				
				showContentViews(false);
				
				collectInfo();
			}

			@Override
			public void onLoginFail(String msg) {
				showToast("登入失败\n\nmsg = " + msg);
				showLoginViews();
			}

			@Override
			public void onLoginCancel() {
				showToast("取消登入");
				showLoginViews();
			}
		});
	}

	/**
	 * Hands exit to the SDK's logout. onGameExit closes at once, while onGamePopExitDialog means
	 * the game shows its own dialog; that dialog is not cancelable, so only its two buttons close
	 * it.
	 */
	public void onBackPressedCancel() {
		SuperPlatform.getInstance().logout(this, new SuperLogoutListener() {
			
			@Override
			public void onGameExit() {
				finish();
				exit();
			}
			
			@Override
			public void onGamePopExitDialog() {
            Dialog dialog = new AlertDialog.Builder(HomeActivity.this).setTitle("CP自带退出框")
						.setCancelable(false)
						.setMessage("您确定要退出游戏吗?")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										// The confirm button finishes the activity before exit()
										// launches the home screen and ends the process; the other
										// button only dismisses the dialog.
										finish();
										dialog.dismiss();
										exit();
									}
								})
						.setNeutralButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
				dialog.show();
			}
		});
	}

	/**
	 * Above API 7 (ECLAIR_MR1) this launches the home screen as a new task and then ends the
	 * process with System.exit(0); on older versions it asks ActivityManager to restart the
	 * package instead.
	 */
	private void exit() {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);

			System.exit(0);
		} else {// android2.1
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
		}
	}

	private void logout() {
		// 调出cp退出界面
		onBackPressedCancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key (repeat count 0) starts the exit flow. Returning
		// true consumes that event, so the default back handling does not run for it; repeat
		// events go to super.
		if (KeyEvent.KEYCODE_BACK == keyCode && (event.getRepeatCount() == 0)) {
			logout();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void hideAllViews() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				loginBtn.setVisibility(View.GONE);
				progressBarLayout.setVisibility(View.GONE);
				mainContentLayout.setVisibility(View.GONE);
			}
		});
	}

	private void showLoginViews() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				loginBtn.setVisibility(View.VISIBLE);
				progressBarLayout.setVisibility(View.GONE);
				mainContentLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * isSwitchAccount picks only the loading text. In both cases a Handler created here, inside
	 * the UI-thread runnable, swaps to the content view after 1000 ms.
	 */
	private void showContentViews(final boolean isSwitchAccount) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				loginBtn.setVisibility(View.GONE);
				progressBarLayout.setVisibility(View.VISIBLE);
				mainContentLayout.setVisibility(View.GONE);
				if (isSwitchAccount) {
					dialogTv.setText("模拟重新加载数据角色中，请稍候...");
				} else {
					dialogTv.setText("模拟加载数据角色中，请稍候...");
				}
				
				new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						loginBtn.setVisibility(View.GONE);
						progressBarLayout.setVisibility(View.GONE);
						mainContentLayout.setVisibility(View.VISIBLE);
						return false;
					}
				}).sendEmptyMessageDelayed(0, 1000);
			}
		});

	}
	/**
	 * From here down, each override except onConfigurationChanged calls super first and then
	 * passes the same arguments to the matching SDK method.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SuperPlatform.getInstance().onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SuperPlatform.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SuperPlatform.getInstance().onNewIntent(this, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SuperPlatform.getInstance().onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SuperPlatform.getInstance().onRestart(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only the super call runs here; configuration changes are not passed to the SDK.
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SuperPlatform.getInstance().onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SuperPlatform.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SuperPlatform.getInstance().onStop(this);
	}
}
