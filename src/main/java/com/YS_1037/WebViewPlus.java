/*
 * A WebView subclass that changes touch handling by reading, writing and invoking private members
 * of WebView through reflection. In onTouchEvent, a confirmed move (read from a private field) can
 * change the private touch mode before the superclass handles the event. After the superclass
 * handles a finger-up with no confirmed move, it drops queued message 5 and calls the private
 * doShortPress method directly. Two public flags switch each change on or off. The reflection
 * helpers catch every exception, print the stack trace and return null, so a member that cannot be
 * found turns into a null result rather than an exception.
 */
package com.YS_1037;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WebViewPlus extends WebView {

	/**
	 * Public so callers can turn off the short-press change; Initialize sets it back to true.
	 */
	public boolean optimizeShortPressEnabled = true;
	
	/**
	 * Public so callers can turn off the fling change; Initialize sets it back to true.
	 */
	public boolean optimizeFlingEnabled = true;

	private Context mContext = null;
	
	public WebViewPlus(Context context) {
		super(context);
		Initialize();
		mContext = context;
	}
	
	public WebViewPlus(Context context,AttributeSet attr) {
		super(context,attr);
		Initialize();
		mContext = context;
	}
	
	public WebViewPlus(Context context,AttributeSet attr,int defStyle) {
		super(context,attr,defStyle);
		Initialize();
		mContext = context;
	}
	
	public boolean getMoving()
	{
		// Reads a WebView private field by reflection; a missing field reads as no confirmed move.
		return Boolean.TRUE.equals(this.getPrivateObject("mConfirmMove"));
	}
	
	public Handler getPrivateHandler()
	{
		return (Handler) this.getPrivateObject("mPrivateHandler");
	}
	
	public void OptimizedShortPress()
	{
		Handler handler = this.getPrivateHandler();
		// Any queued message with code 5 on WebView's private handler is removed before
		// doShortPress is invoked directly.
		if(handler != null && handler.hasMessages(5))
			handler.removeMessages(5);
		Method method = 
		this.getPrivateMethod("doShortPress", new Class[0]);        
		this.invokeMethod(method);
	}
	
	public void OptimizedFling(MotionEvent ev)
	{
		Long last_time = (Long) this.getPrivateObject("mLastTouchTime");
		// The touch mode changes only when more than 250 ms have passed since the last recorded
		// touch; for example, an event at 1000 ms after a touch at 700 ms gives 300 and sets the
		// mode.
		if(ev.getEventTime() - last_time > 250)
			this.setPrivateObject("mTouchMode",3);	
	}
	
	public void Initialize()
	{
		optimizeShortPressEnabled = true;
		optimizeFlingEnabled = true;
	}
	
	@Override   
    public boolean onTouchEvent(MotionEvent ev) {

		if(optimizeFlingEnabled)
		{
			// This check runs before super.onTouchEvent, so WebView handles this event with the
			// changed touch mode already in place.
			if(this.getMoving())
				this.OptimizedFling(ev);
		}
		
		boolean result = super.onTouchEvent(ev);
		
		if(optimizeShortPressEnabled)
		{
			// This check runs after super.onTouchEvent, so getMoving sees the move state as
			// WebView left it after this event.
			if(ev.getAction() ==  MotionEvent.ACTION_UP && this.getMoving() == false)
			{
			    this.OptimizedShortPress();
			}
		}
		return result;
    }
	
	public Method getPrivateMethod(String methodName, Class[] paramClasses) {
        return getPrivateMethod(this, methodName, paramClasses);
    }
	
	public static Method getPrivateMethod(Object objectClass, String methodName, Class[] paramClasses) {
        Method method = null;
        try {
            // The lookup uses the direct superclass of the runtime class, which is WebView for a
            // WebViewPlus. getDeclaredMethod finds only methods declared in that class, not
            // inherited ones.
            method = objectClass.getClass().getSuperclass().getDeclaredMethod(methodName, paramClasses);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return method;
    }
	
	public Object invokeMethod(Method method, Object[] paramObjects) {
        return invokeMethod(this, method, paramObjects);
    }
	
	public Object invokeMethod(Method method) {
        return invokeMethod(this, method, new Object[0]);
    }

    public Object invokeMethod(String methodName) {
        Object retObject = null;
        try {
            Method method = getPrivateMethod(methodName, new Class[0]);
            method.setAccessible(true);
            // A missing method gives a null Method here, and the resulting exception is caught, so
            // the call returns null.
            retObject = method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retObject;
    }
    
    public static Object invokeMethod(Object objectClass, Method method, Object[] paramObjects) {
        Object retObject = null;
        try {
            method.setAccessible(true);
            retObject = method.invoke(objectClass, paramObjects);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retObject;
    }
    
    public Object getPrivateObject(String fieldName)
    {
    	return getPrivateObject(this,fieldName);
    }
    
    public static Object getPrivateObject(Object objectClass,String fieldName)
    {
    	Object objField = null;
        Field field;
        try {
            // Like getPrivateMethod, this looks only at fields declared in the direct superclass
            // of the object's runtime class.
            field = objectClass.getClass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            objField = field.get(objectClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objField;
    }

    public static void setPrivateObject(Object objectClass,String fieldName,Object newValue)
    {
        Field field;
        try {
            field = objectClass.getClass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            // Field.set unwraps a boxed value such as Integer when the field is of primitive type.
            field.set(objectClass,newValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPrivateObject(String fieldName,Object newValue)
    {
        setPrivateObject(this,fieldName,newValue);
    }



}
