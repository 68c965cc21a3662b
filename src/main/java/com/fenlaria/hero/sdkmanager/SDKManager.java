/*
 * Lazily creates one shared instance that owns the current Activity, initializes BDGameSDK, and
 * turns its login, account-switch, session and payment callbacks into SDKBridge calls that reach
 * Lua. Calls follow the activity lifecycle: onCreate stores the activity and starts asynchronous
 * init, doLogin and doPay use the SDK, and onDestroy releases everything. A login requested before
 * init succeeds is remembered in mGoLogin and replayed from the init callback. The account-switch
 * and session listeners are registered only after a successful login.
 */
package com.fenlaria.hero.sdkmanager;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager extends SDKBase {
	/**
	 * Created on the first getInstance call and shared by GameApplication, Hero and SDKBridge.
	 */
	private static SDKManager sSDKManager = null;
	private Activity mContext = null;

	private boolean mInitSuccess = false;
	private boolean mGoLogin = false;

	private ActivityAdPage mActivityAdPage = null;
	private ActivityAnalytics mActivityAnalytics = null;

	public static SDKManager getInstance() {
		if (sSDKManager == null) {
			sSDKManager = new SDKManager();
		}

		return sSDKManager;
	}

	public static Activity getContext() {
		return (sSDKManager == null) ? null : sSDKManager.mContext;
	}

	@Override
	public void onCreate(Activity context) {
		mContext = context;
		// mContext must be set before init, because init passes it to BDGameSDK.init and casts
		// context to Activity.
		init(context);
	}

	public void init(Context context) {
		// BDGameSDK初始化
		// 初始化参数的赋值
		BDGameSDKSetting setting = new BDGameSDKSetting();
		setting.setAppID(0); // 设置appID
		setting.setAppKey("YOUR_APP_KEY"); // 设置appKey
		setting.setDomain(BDGameSDKSetting.Domain.RELEASE); // 设置SDK运行Debug模式，或者RELEASE模式
		setting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT); // 设置横竖屏，LANDSCAPE为横屏，PORTRAIT为竖屏
		// 调用初始化接口
		BDGameSDK.init(mContext, setting, new IResponse<Void>() {
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				// Only code 0 marks the SDK ready. Any other code leaves mInitSuccess false, so
				// later doLogin calls keep deferring.
				switch (resultCode) {
				case 0:// 初始化成功，允许调用BDGameSDK接口
					mInitSuccess = true;
					if (mGoLogin) {
						mGoLogin = false;
						doLogin();
					}
					break;

				default:
					break;
				}
			}
		});

		mActivityAnalytics = new ActivityAnalytics((Activity) context);
		mActivityAdPage = new ActivityAdPage((Activity) context, new ActivityAdPage.Listener() {
			@Override
			public void onClose() {
			}
		});
	}

	/**
	 * 设置切换帐号结果监听：
	 */
	private void setSuspendWindowChangeAccountListener() {
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				// Code -21 and every other non-zero code reach Lua as a logout. Only 0 reports the
				// new account through the change-account callback.
				switch (resultCode) {
				case -21:// 帐号已注销
					SDKBridge.onLogoutSuccess(); // 清理用户数据
					break;

				case 0:// 切换帐号成功
					String uid = BDGameSDK.getLoginUid();// 获取用户uid
					String token = BDGameSDK.getLoginAccessToken();// 获取token
					onLoginSuccess(true, uid, token);
					break;

				default:
					SDKBridge.onLogoutSuccess(); // 清理用户数据
					break;
				}
			}
		});

	}

	/**
	 * 设置会话失效监听：
	 */
	private void setSessionInvalidListener() {
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				// Codes other than 0 are ignored.
				switch (resultCode) {
				case 0:// 会话失效，需要重新登录
					SDKBridge.onLogoutSuccess(); // 清理用户数据
					break;
				}
			}
		});

	}

	/**
	 * Afterwards getContext returns null, and the null checks in onResume, onPause and onStop skip
	 * the dropped objects.
	 */
	public void release() {
		mContext = null;
		mActivityAdPage = null;
		mActivityAnalytics = null;

		// BDGameSDK回收
		BDGameSDK.destroy();
	}

	public void onResume() {
		if (mActivityAnalytics != null) {
			mActivityAnalytics.onResume();
		}

		if (mActivityAdPage != null) {
			mActivityAdPage.onResume();
		}
	}

	public void onPause() {
		if (mActivityAnalytics != null) {
			mActivityAnalytics.onPause();
		}
	}

	public void onStop() {
		if (mActivityAdPage != null) {
			mActivityAdPage.onStop();
		}
	}

	public void onDestroy() {
		release();
	}

	public void doLogin() {
		if (!mInitSuccess) {
			mGoLogin = true;
		} else {
			// 调用登录接口
			BDGameSDK.login(new IResponse<Void>() {
				public void onResponse(int resultCode, String resultDesc, Void extraData) {
					switch (resultCode) {

					case 0:// 登录成功

						String uid = BDGameSDK.getLoginUid();// 获取用户uid
						String token = BDGameSDK.getLoginAccessToken();// 获取token
						onLoginSuccess(false, uid, token);

						// 登录成功之后 设置切换帐号结果监听
						setSuspendWindowChangeAccountListener();
						// 登录成功之后 设置会话失效监听
						setSessionInvalidListener();
						break;

					default:
						break;

					}
				}
			});
		}
	}

	public void doPay(String account, String roleId, String roleName, String serverId, String serverName,
			int serverIndex, float money, int productIndex, String sdkOrderId, String cpOrderId) {
		// An empty sdkOrderId ends here with no callback to Lua.
		if (sdkOrderId.length() > 0) {
			// money is in whole currency units. For example, 6.0 gives "60金砖" and 600 cents, and
			// the casts truncate any fraction.
			String productDesp = (int) (money * 10) + "金砖";
			long totalAmount = (long) (money * 100);
			int ratio = 1;
			String extInfo = "extInfo";

			/**
			 * step1：创建一个PayOrderInfo对象
			 */
			PayOrderInfo payOrderInfo = new PayOrderInfo();

			// 设置渠道商自定义的订单号
			payOrderInfo.setCooperatorOrderSerial(sdkOrderId);

			// 设置商品名称
			payOrderInfo.setProductName(productDesp);

			// 设置支付总金额
			payOrderInfo.setTotalPriceCent(totalAmount);

			// 设置金额比例
			payOrderInfo.setRatio(ratio);

			// 设置扩展信息
			payOrderInfo.setExtInfo(extInfo);

			/**
			 * step2：调用pay接口
			 */
			BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
				public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
					switch (resultCode) {
					case 0:// 支付成功
						onPaySuccess();
						break;

					// Only -31 shows a toast with the SDK's reason; other non-zero codes end
					// silently.
					case -31:// 支付失败
						Toast.makeText(mContext, "支付失败：" + resultDesc, Toast.LENGTH_LONG).show();
						break;

					default:
						break;

					}
				}
			});
		}
	}

	/**
	 * Builds a payload such as
	 * {"platformId":"game91","platformUrl":"/action/91/login","uin":"42","sessionId":"t"}.
	 * changeAcc chooses between the login and change-account Lua callbacks.
	 */
	protected void onLoginSuccess(boolean changeAcc, String id, String token) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("platformId", "game91");
			obj.put("platformUrl", "/action/91/login");
			obj.put("uin", id);
			obj.put("sessionId", token);
			String jsonStr = obj.toString();
			if (!changeAcc) {
				SDKBridge.onLoginSuccess(jsonStr);
			} else {
				SDKBridge.onChangeAccountSuccess(jsonStr);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void onPaySuccess() {
		SDKBridge.onPaySuccess();
	}
}
