/*
 * Builds an xUtils POST request from a BodyParams object by reflection: the class's URL annotation
 * supplies the address, and its public fields become headers, form values or file parts according
 * to their Params annotation. The constructor fixes a 10 second connect timeout, UTF-8 and an SSL
 * socket factory with a 10 second handshake timeout, then runs setUri and setParams in that order.
 */
package com.mivefen.student.base.params;

import android.net.SSLCertificateSocketFactory;
import android.text.TextUtils;
import android.util.Log;

import com.mivefen.student.base.annotation.Params;
import com.mivefen.student.base.annotation.URL;
import com.mivefen.student.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Field;

public class RequestParams extends org.xutils.http.RequestParams {

    public RequestParams(BodyParams params) {
        setConnectTimeout(10*1000);
        setCharset("utf-8");
        setSslSocketFactory(new SSLCertificateSocketFactory(10*1000));

        // The check follows the setters, yet a null argument still fails before any annotation or
        // field is read.
        if (params == null) {
            throw new NullPointerException("bodyparams 不能为空");
        }
        setUri(params.getClass());
        setParams(params);
    }

    /**
     * 通过URL注解设置当前请求路径
     *
     * @param cls
     */
    private void setUri(Class<?> cls) {
        // A missing annotation or an empty host or path throws, so every BodyParams class needs
        // both; host h and path p give the uri h/p.
        URL url = cls.getAnnotation(URL.class);
        if (url == null) {
            throw new NullPointerException(cls.getSimpleName() + "未标注URL注解");
        }
        String host = url.host();
        String path = url.path();

        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
            throw new RuntimeException(cls.getSimpleName() + "的URL注解：host 或 path 为空");
        }

        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)) {
            Log.i("RequestParams", "-----------------------------------------------------------");
            Log.i("RequestParams", "当前请求路径:" + host + "/" + path);
        }

        // 通过反射设置父类中的uri字段
        Field field;
        try {
            // Writes the uri field of the runtime class's superclass, which is the xUtils
            // RequestParams only when this class itself is instantiated; from a subclass the
            // lookup misses, the error is only printed, and the uri stays unset.
            field = getClass().getSuperclass().getDeclaredField("uri");
            if (field != null) {
                field.setAccessible(true);// 压制Java对修饰符的检查
                field.set(this, host + "/" + path);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 对传递的参数进行存储
     *
     * @param params
     */
    private void setParams(BodyParams params) {
        // getFields returns only public fields, inherited ones included, in no fixed order, so
        // parameters follow that order.
        Field[] fields = params.getClass().getFields();
        StringBuffer headerParams= new StringBuffer();
        StringBuffer bodyParams = new StringBuffer();
        for (Field field : fields) {
            if (field.isSynthetic() || "serialVersionUID".equals(field.getName())){
                continue;
            }
            field.setAccessible(true);
            Params anParams = field.getAnnotation(Params.class);
            try {
                // Values go through String.valueOf, so a null field is sent as the text null; for
                // example a HEADER field token = abc and a plain field page = 2 add header token
                // abc and body page=2.
                if (anParams != null && anParams.value() == Params.ParamsType.HEADER) {
                    String fieldName = field.getName();
                    String value = String.valueOf(field.get(params));
                    headerParams.append(fieldName);
                    headerParams.append("=");
                    headerParams.append(value);
                    headerParams.append("&");
                    addHeader(fieldName, value);
                } else {
                    String fileName = field.getName();
                    String value = String.valueOf(field.get(params));
                    bodyParams.append(fileName);
                    bodyParams.append("=");
                    bodyParams.append(value);
                    bodyParams.append("&");
                    // For a file field the value is taken as a path, the request becomes
                    // multipart, and the part's key is the name StringUtils derives from the
                    // absolute path rather than the field name.
                    if (anParams != null && anParams.isFile()) {
                        File file = new File(String.valueOf(field.get(params)));
                        fileName = StringUtils.getFileNameWithUrl(file.getAbsolutePath());
                        setMultipart(true);
                        addBodyParameter(fileName, file);
                    } else {
                        addBodyParameter(field.getName(), String.valueOf(field.get(params)));
                    }
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is skipped after printing the error.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // Drops the trailing & left by the loop; these strings are used only in the logs below.
        if (headerParams.length() > 0) {
            headerParams.deleteCharAt(headerParams.length() - 1);
        }

        if (bodyParams.length() > 0) {
            bodyParams.deleteCharAt(bodyParams.length() - 1);
        }

        Log.i("RequestParams", "请求头参数：" + headerParams.toString());
        Log.i("RequestParams", "请求体参数：" + bodyParams.toString());
        Log.i("RequestParams", "-----------------------------------------------------------");

    }
}
