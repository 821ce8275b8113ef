/*
 * Holds one snapshot of device, app, location and user values and turns it into the JSON object
 * sent as the "header" of each upload. The constructor takes only the signature from its caller,
 * fixes os as "Android" and reads every other field from shared preferences, passing "" or 0 as
 * defaults. Setters may override any value before toJsonString is called. toJsonString writes the
 * fields in a fixed order and passes each string through escape, so quotes, backslashes and
 * control characters cannot break the output.
 */
package com.welrozo.statistics.data;

import android.text.TextUtils;

import com.welrozo.statistics.utils.MySharedPrefsMgr;

public class Header
{
	private String os;
	private String cpu;
	private String package_name;
	private String access;
	private String frequency;
	private String app_key;
	private String app_channel;
	/**
	 * Supplied by the caller rather than read from preferences; the handler passes a hash of the
	 * android_id preference and the body text.
	 */
	private String sign;
	private String sdk_version;
	private String app_version;
	private String device_id;
	private String device_model;
	private String resolution;
	private int app_version_code;
	private int os_code;
	private String os_version_code;
	private String os_release;
	private String timezone_id;
	private String timezone_name;
	private String mac_address;
	private String language;
	private String latitude;
	private String longitude;
	private String country_name;
	private String admin_area;
	private String locality;
	private String sub_locality;
	private String user_id;
	private String user_name;
	private String phone;

	/**
	 * Each new Header reads preferences again, so values stored between two uploads show up in the
	 * next header without any refresh call.
	 */
	public Header(String sign)
	{
		this.sign = sign;
		// Read from the same "android_id" key that the handler hashes into the sign, so the device
		// id and the signature come from one value.
		this.device_id = MySharedPrefsMgr.getString("android_id", "");
		os = "Android";
		cpu = MySharedPrefsMgr.getString("cpu", "");
		package_name = MySharedPrefsMgr.getString("package_name", "");
		access = MySharedPrefsMgr.getString("access", "");
		frequency = MySharedPrefsMgr.getString("cpu_frequency", "");
		app_key = MySharedPrefsMgr.getString("hupu_tjval", "");
		app_channel = MySharedPrefsMgr.getString("hupu_channel", "");
		sdk_version = MySharedPrefsMgr.getString("sdk_version", "");
		app_version = MySharedPrefsMgr.getString("app_version", "");
		device_model = MySharedPrefsMgr.getString("device_name", "");
		resolution = MySharedPrefsMgr.getString("resolution", "");
		// The two int fields default to 0 rather than "", and toJsonString writes them without
		// escape since they hold only digits and a sign.
		app_version_code = MySharedPrefsMgr.getInt("app_version_code", 0);
		os_code = MySharedPrefsMgr.getInt("os_code", 0);
		os_version_code = MySharedPrefsMgr.getString("os_version_code", "");
		os_release = MySharedPrefsMgr.getString("os_release", "");
		timezone_id = MySharedPrefsMgr.getString("timezone_id", "");
		timezone_name = MySharedPrefsMgr.getString("timezone_name", "");
		mac_address = MySharedPrefsMgr.getString("mac_aaddress", "");
		language = MySharedPrefsMgr.getString("language", "");
		latitude = MySharedPrefsMgr.getString("latitude", "");
		longitude = MySharedPrefsMgr.getString("longitude", "");
		country_name = MySharedPrefsMgr.getString("country_name", "");
		admin_area = MySharedPrefsMgr.getString("adminarea", "");
		locality = MySharedPrefsMgr.getString("locality", "");
		sub_locality = MySharedPrefsMgr.getString("sub_locality", "");
		user_id = MySharedPrefsMgr.getString("user_id", "");
		user_name = MySharedPrefsMgr.getString("user_name", "");
		phone = MySharedPrefsMgr.getString("telphone", "");
	}

	public String getAccess()
	{
		return access;
	}

	public String getAdmin_area()
	{
		return admin_area;
	}

	public String getApp_channel()
	{
		return app_channel;
	}

	public String getApp_key()
	{
		return app_key;
	}

	public String getApp_version()
	{
		return app_version;
	}

	public int getApp_version_code()
	{
		return app_version_code;
	}

	public String getCountry_name()
	{
		return country_name;
	}

	public String getCpu()
	{
		return cpu;
	}

	public String getDevice_id()
	{
		return device_id;
	}

	public String getDevice_model()
	{
		return device_model;
	}

	public String getFrequency()
	{
		return frequency;
	}

	public String getLanguage()
	{
		return language;
	}

	public String getLatitude()
	{
		return latitude;
	}

	public String getLocality()
	{
		return locality;
	}

	public String getLongitude()
	{
		return longitude;
	}

	public String getMac_address()
	{
		return mac_address;
	}

	public String getOs()
	{
		return os;
	}

	public int getOs_code()
	{
		return os_code;
	}

	public String getOs_release()
	{
		return os_release;
	}

	public String getOs_version_code()
	{
		return os_version_code;
	}

	public String getPackage_name()
	{
		return package_name;
	}

	public String getPhone()
	{
		return phone;
	}

	public String getResolution()
	{
		return resolution;
	}

	public String getSdk_version()
	{
		return sdk_version;
	}

	public String getSign()
	{
		return sign;
	}

	public String getSub_locality()
	{
		return sub_locality;
	}

	public String getTimezone_id()
	{
		return timezone_id;
	}

	public String getTimezone_name()
	{
		return timezone_name;
	}

	public String getUser_id()
	{
		return user_id;
	}

	public String getUser_name()
	{
		return user_name;
	}

	public void setAccess(String access)
	{
		this.access = access;
	}

	public void setAdmin_area(String admin_area)
	{
		this.admin_area = admin_area;
	}

	public void setApp_channel(String app_channel)
	{
		this.app_channel = app_channel;
	}

	public void setApp_key(String app_key)
	{
		this.app_key = app_key;
	}

	public void setApp_version(String app_version)
	{
		this.app_version = app_version;
	}

	public void setApp_version_code(int app_version_code)
	{
		this.app_version_code = app_version_code;
	}

	public void setCountry_name(String country_name)
	{
		this.country_name = country_name;
	}

	public void setCpu(String cpu)
	{
		this.cpu = cpu;
	}

	public void setDevice_id(String device_id)
	{
		this.device_id = device_id;
	}

	public void setDevice_model(String device_model)
	{
		this.device_model = device_model;
	}

	public void setFrequency(String frequency)
	{
		this.frequency = frequency;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}

	public void setLocality(String locality)
	{
		this.locality = locality;
	}

	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}

	public void setMac_address(String mac_address)
	{
		this.mac_address = mac_address;
	}

	public void setOs(String os)
	{
		this.os = os;
	}

	public void setOs_code(int os_code)
	{
		this.os_code = os_code;
	}

	public void setOs_release(String os_release)
	{
		this.os_release = os_release;
	}

	public void setOs_version_code(String os_version_code)
	{
		this.os_version_code = os_version_code;
	}

	public void setPackage_name(String package_name)
	{
		this.package_name = package_name;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public void setResolution(String resolution)
	{
		this.resolution = resolution;
	}

	public void setSdk_version(String sdk_version)
	{
		this.sdk_version = sdk_version;
	}

	public void setSign(String sign)
	{
		this.sign = sign;
	}

	public void setSub_locality(String sub_locality)
	{
		this.sub_locality = sub_locality;
	}

	public void setTimezone_id(String timezone_id)
	{
		this.timezone_id = timezone_id;
	}

	public void setTimezone_name(String timezone_name)
	{
		this.timezone_name = timezone_name;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}

	/**
	 * Builds the JSON by hand. Every entry ends with a comma except user_name, which closes the
	 * object, so an entry added after user_name needs that comma moved. app_version_code and
	 * os_code are written inside quotes, so a version code of 35 reaches the server as the string
	 * "35", not the number.
	 */
	public String toJsonString()
	{
		StringBuffer buffer = new StringBuffer("{");
		buffer.append("\"os\":\"").append(escape(os)).append("\",");
		buffer.append("\"cpu\":\"").append(escape(cpu)).append("\",");
		buffer.append("\"package\":\"").append(escape(package_name)).append("\",");
		buffer.append("\"access\":\"").append(escape(access)).append("\",");
		buffer.append("\"frequency\":\"").append(escape(frequency)).append("\",");
		buffer.append("\"app_key\":\"").append(escape(app_key)).append("\",");
		buffer.append("\"app_channel\":\"").append(escape(app_channel)).append("\",");
		buffer.append("\"sign\":\"").append(escape(sign)).append("\",");
		buffer.append("\"sdk_version\":\"").append(escape(sdk_version)).append("\",");
		buffer.append("\"app_version\":\"").append(escape(app_version)).append("\",");
		buffer.append("\"device_id\":\"").append(escape(device_id)).append("\",");
		buffer.append("\"device_model\":\"").append(escape(device_model)).append("\",");
		buffer.append("\"resolution\":\"").append(escape(resolution)).append("\",");
		buffer.append("\"app_version_code\":\"").append(app_version_code).append("\",");
		buffer.append("\"os_code\":\"").append(os_code).append("\",");
		buffer.append("\"os_version_code\":\"").append(escape(os_version_code)).append("\",");
		buffer.append("\"os_release\":\"").append(escape(os_release)).append("\",");
		buffer.append("\"timezone_id\":\"").append(escape(timezone_id)).append("\",");
		buffer.append("\"timezone_name\":\"").append(escape(timezone_name)).append("\",");
		buffer.append("\"mac_address\":\"").append(escape(mac_address)).append("\",");
		buffer.append("\"language\":\"").append(escape(language)).append("\",");
		// latitude and longitude are left out entirely, key and comma together, when null or
		// empty, so an unknown location yields no empty entry and the commas around it stay valid.
		if (!TextUtils.isEmpty(latitude))
		{
			buffer.append("\"latitude\":\"").append(escape(latitude)).append("\",");
		}
		if (!TextUtils.isEmpty(longitude))
		{
			buffer.append("\"longitude\":\"").append(escape(longitude)).append("\",");
		}
		buffer.append("\"user_id\":\"").append(escape(user_id)).append("\",");
		buffer.append("\"phone\":\"").append(escape(phone)).append("\",");
		buffer.append("\"user_name\":\"").append(escape(user_name)).append("\"");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Escapes a value for a JSON string: quote, backslash and control characters. null stays null.
	 */
	private static String escape(String value)
	{
		// null comes back as null, and StringBuffer.append writes a null String as the four
		// letters null, so a field set to null through its setter appears as "null" in the output.
		if (value == null)
		{
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			// Quote and backslash get a backslash in front: the input a"b becomes a\"b.
			if (c == '"' || c == '\\')
			{
				builder.append('\\').append(c);
			}
			else if (c < 0x20)
			{
				builder.append(String.format("\\u%04x", (int) c));
			}
			else
			{
				builder.append(c);
			}
		}
		return builder.toString();
	}
}
