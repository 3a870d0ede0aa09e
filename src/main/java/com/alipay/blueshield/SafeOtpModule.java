/*
 * Computes one-time passwords through a native bridge and reports the cost of each attempt.
 * initialize stores the native status in initStatus and fetches a crypto instance. Both OTP
 * methods call the same native event and tag their timing reports with that status, so any call
 * made before initialize reports -1. The two private test methods hand an already computed code to
 * a background task. That task recomputes the code through mEngine and logs whether the two match,
 * returning early while mEngine is null.
 */
package com.alipay.blueshield;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.alipaysecuritysdk.modules.x.CryptoFactory;
import com.alipay.alipaysecuritysdk.modules.x.ExecutorHolder;
import com.alipay.alipaysecuritysdk.modules.x.FeatureFlag;
import com.alipay.alipaysecuritysdk.modules.x.SecLog;
import com.alipay.alipaysecuritysdk.modules.x.SecUtils;
import com.alipay.alipaysecuritysdk.modules.x.SteeCipherApi;
import com.alipay.alipaysecuritysdk.modules.x.TrustedEngineException;
import com.alipay.alipaysecuritysdk.modules.x.TrustedPerfReporter;
import com.alipay.edge.face.EdgeException;
import com.alipay.edge.impl.EdgeNativeImplBridge;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SafeOtpModule implements ISafeOtpModule {
  private static final Object LOCK = new Object();
  /**
   * Holds -1 until initialize stores the native status; the reports send this value as their
   * status field.
   */
  private int initStatus = -1;
  /**
   * Volatile because the test tasks read it on executor threads.
   */
  private volatile ITrustedEngineModule.ITrustedEngine mEngine = null;
  private Context mContext = null;
  /**
   * When true, both test methods skip their work.
   */
  private boolean createFailed = false;
  public SteeCipherApi cryptoInstance = null;

  public SafeOtpModule() {
  }

  @Override
  public String getOtpCommon(int alg, String org, String key, long time, int digit, int window) {
    long stTime = System.currentTimeMillis();
    int ret = 0;

    String code = null;
    try {
      // org is encoded as UTF-8 bytes, so it must not be null. The trailing 0 is the only
      // difference from getOtpCommonWithSecret, which passes 1 together with raw bytes.
      code = (String) EdgeNativeImplBridge.scpInvokeEvent(-1572659691, alg, org.getBytes("UTF-8"),
          key, time, digit, window, 0);
    } catch (EdgeException e) {
      // On failure, code stays null and is returned that way; the error code feeds the sampling
      // decision and the report below.
      ret = e.getErrorCode();
      TrustedException e_tmp = new TrustedException(ret);
      SecLog.logger.e("SEC_SDK-ttm", "Get Common OTP  fail:", e_tmp);
    } catch (UnsupportedEncodingException ex) {
      // An encoding failure sets ret to -1 without logging and still returns null.
      ret = -1;
    }

    long ettime = System.currentTimeMillis();
    if (TrustedTerminalUtils.shouldSample(ret)) {
      Map<String, String> map = new HashMap<String, String>();
      map.put("cost", String.valueOf(ettime - stTime));
      map.put("error", String.valueOf(ret));

      // Both OTP methods report under the method name "getOtpCommon", so their figures are merged.
      TrustedPerfReporter.report("SafeOtpModule", "getOtpCommon", String.valueOf(initStatus), map);
    }

    return code;
  }

  @Override
  public String getOtpCommonWithSecret(int alg, byte[] org, String key, long time, int digit, int window) {
    long stTime = System.currentTimeMillis();
    int ret = 0;

    String code = null;
    try {
      // Calls the same native event as getOtpCommon, passing the bytes as given and setting the
      // trailing flag to 1.
      code = (String) EdgeNativeImplBridge.scpInvokeEvent(-1572659691, alg, org,
              key, time, digit, window, 1);
    } catch (EdgeException e) {
      ret = e.getErrorCode();
      TrustedException e_tmp = new TrustedException(ret);
      SecLog.logger.e("SEC_SDK-ttm", "Get Common OTP  fail:", e_tmp);
    }

    long ettime = System.currentTimeMillis();
    if (TrustedTerminalUtils.shouldSample(ret)) {
      Map<String, String> map = new HashMap<String, String>();
      map.put("cost", String.valueOf(ettime - stTime));
      map.put("error", String.valueOf(ret));

      TrustedPerfReporter.report("SafeOtpModule", "getOtpCommon", String.valueOf(initStatus), map);
    }

    return code;
  }

  @Override
  public int finitialize() {
    // Nothing is released, so this always returns 0.
    int ret = 0;

    return ret;
  }

  @Override
  public int initialize(Context context) {
    long stTime = System.currentTimeMillis();
    int ret = 0;
    int error;
    try {
      initStatus = (int) EdgeNativeImplBridge.scpInvokeEvent(-1904161268);
      // error is -1 whenever the native call returns normally. A nonzero returned status therefore
      // makes initialize return -1. If the call throws, initialize returns the exception's code
      // and initStatus keeps its previous value.
      error = -1;
    } catch (EdgeException e) {
      error = e.getErrorCode();
    }

    // For example, a status of 0 keeps ret at 0, and a status of 3 gives ret -1.
    if (initStatus != 0) {
      ret = error;
    }

    // A missing crypto instance overrides any earlier code with -2.
    cryptoInstance = CryptoFactory.getInstance().getCrypto();
    if (cryptoInstance == null) {
      ret = -2;
    }

    if (ret != 0) {
      TrustedException e_tmp = new TrustedException(ret);
      SecLog.logger.e("SEC_SDK-ttm", "Security OTP init fail:", e_tmp);
    }

    long ettime = System.currentTimeMillis();
    if (TrustedTerminalUtils.shouldSample(ret)) {
      Map<String, String> map = new HashMap<String, String>();
      map.put("cost", String.valueOf(ettime - stTime));
      map.put("error", String.valueOf(ret));

      TrustedPerfReporter.report("SafeOtpModule", "initialize", String.valueOf(initStatus), map);
    }
    // context must be non-null, and only its application context is kept, for the test tasks. This
    // line runs after the report, whatever ret is.
    mContext = context.getApplicationContext();

    return ret;
  }

  private void testCreateSteeInstance(Context context) {
  }

  /**
   * sm3 hash mode
   *
   * @param ret the OTP to compare against
   * @param secret the seed
   * @param message the data
   * @param windowCount the time window
   * @param targetCodeLen the totp code length
   */
  private void testSteeOtpSm3(
      final String ret,
      final String secret,
      final String message,
      final long windowCount,
      final int targetCodeLen) {
    // The checks run on the caller's thread, while the comparison runs later on the shared
    // executor, so failures there never reach the caller.
    if (SecUtils.isEnabled(FeatureFlag.STEE_VM_OTP) && !createFailed && !TextUtils.isEmpty(ret)) {
      ExecutorHolder.getInstance().executor.execute(new Runnable() {
        @Override
        public void run() {

          testCreateSteeInstance(mContext);

          if (null == mEngine) {
            return;
          }

          long stTime = System.currentTimeMillis();
          int errocode = 0;
          String otpStee = null;
          boolean equal = false;
          try {
            otpStee =
                mEngine.invoke(
                    "stee_ta_c5b026a3c23ec27b120220713L",
                    String.class,
                    secret,
                    message,
                    windowCount,
                    targetCodeLen);

            if (ret.equals(otpStee)) {
              equal = true;
            }
          } catch (Throwable e) {
            // Any throwable is recorded as -100, except a TrustedEngineException, which is
            // recorded as 0, the same as success.
            errocode = -100;

            if (e instanceof TrustedEngineException) {
              errocode = 0;
            }

          } finally {
            // Logging in finally means every attempt that gets past the engine check produces an
            // "otp_sm3_test" event. When the engine call fails, stee_otp_stee is null and the
            // equal flag is 0.
            Map<String, String> map = new HashMap<String, String>();
            map.put("stee_rtv", String.valueOf(errocode));
            map.put("stee_use_time", String.valueOf(System.currentTimeMillis() - stTime));
            map.put("stee_otp_org", ret);
            map.put("stee_otp_stee", otpStee);
            map.put("stee_otp_equal", String.valueOf(equal ? 1 : 0));
            SecUtils.logEvent("stee", "otp_sm3_test", map);
          }
        }
      });
    }
  }

  /**
   * sha1 hash mode
   *
   * @param ret the result
   * @param seed the seed
   * @param time the time counter
   * @param asnLen the truncated len
   */
  private void testSteeOtpSHA1(final String ret, final byte[] seed, final long time, final int asnLen) {
    // Uses the same guards as testSteeOtpSm3, plus a null seed check, since the task reads
    // seed.length.
    if (!SecUtils.isEnabled(FeatureFlag.STEE_VM_OTP)
        || createFailed
        || TextUtils.isEmpty(ret)
        || seed == null) {
      return;
    }

    ExecutorHolder.getInstance().executor.execute(new Runnable() {
      @Override
      public void run() {

        testCreateSteeInstance(mContext);

        if (null == mEngine) {
          return;
        }

        long stTime = System.currentTimeMillis();
        int errocode = 0;
        String otpStee = null;
        boolean equal = false;
        try {
          // The seed and its length are passed as separate arguments, followed by the time counter
          // and the truncated length.
          otpStee =
              mEngine.invoke(
                  "stee_ta_c5b026a3c23ec27b220220713L",
                  String.class,
                  seed,
                  seed.length,
                  time,
                  asnLen);
          if (ret.equals(otpStee)) {
            equal = true;
          }
        } catch (Throwable e) {
          // Uses the same error mapping as the SM3 test: -100 for any failure, except
          // TrustedEngineException, which counts as 0.
          errocode = -100;

          if (e instanceof TrustedEngineException) {
            errocode = 0;
          }

        } finally {
          Map<String, String> map = new HashMap<String, String>();
          map.put("stee_rtv", String.valueOf(errocode));
          map.put("stee_use_time", String.valueOf(System.currentTimeMillis() - stTime));
          map.put("stee_otp_org", ret);
          map.put("stee_otp_stee", otpStee);
          map.put("stee_otp_equal", String.valueOf(equal ? 1 : 0));
          // Logged under "otp_sm3_sha1_test" with the same fields as the SM3 test.
          SecUtils.logEvent("stee", "otp_sm3_sha1_test", map);
        }
      }
    });
  }
}
