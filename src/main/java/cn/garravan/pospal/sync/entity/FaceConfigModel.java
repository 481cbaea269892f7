/*
 * Maps a face-recognition settings payload to a bean through Gson. It holds an on/off flag,
 * register, identify and platform codes, a threshold, and one nested account object for each of
 * two platforms. Each field's @SerializedName lists a camelCase name with a PascalCase alternate,
 * so Gson fills the field from either spelling and writes the camelCase name back out. The
 * platform code and the two nested objects are separate fields, and nothing here requires the
 * object that matches facePlatform to be non-null.
 */
package cn.garravan.pospal.sync.entity;

import com.google.gson.annotations.SerializedName;

public class FaceConfigModel extends Entity {

	/**
	 * 注册方式0:微信注册;1:客户端注册;2:双向注册
	 */

	public static final int REGISTER_TYPE_WX = 0;
	/**
	 * These codes are only constants: setRegisterType stores any int without comparing it to them,
	 * so a value such as 5 is kept as it came.
	 */
	public static final int REGISTER_TYPE_CLIENT = 1;
	public static final int REGISTER_TYPE_BOTH = 2;

	/**
	 * 是否开启人脸功能 1开启 0关闭
	 */
	@SerializedName(value = "isOpen", alternate = { "IsOpen" })
	private int isOpen;
	/**
	 * 注册方式 0:微信注册;1:客户端注册;2:双向注册
	 */
	@SerializedName(value = "registerType", alternate = { "RegisterType" })
	private int registerType;
	/**
	 * 识别方式0:根据人员编号识别;1:根据uid识别
	 */
	public static final int IDENTIFY_TYPE_NUM = 0;
	public static final int IDENTIFY_TYPE_UID = 1;
	/**
	 * If the JSON has neither identifyType nor IdentifyType, the int keeps its default 0, which
	 * equals IDENTIFY_TYPE_NUM, so a missing key and an explicit 0 look the same.
	 */
	@SerializedName(value = "identifyType", alternate = { "IdentifyType" })
	private int identifyType;

	/**
	 * 平台类型：QQ人脸：0 ;新腾讯云平台人脸库：1 ;自有云平台：2
	 */
	public static final int FACE_PLATFORM_YOUTU = 0;
	public static final int FACE_PLATFORM_TECENT = 1;
	public static final int FACE_PLATFORM_POSPAL = 2;
	/**
	 * The same default applies here: an absent key leaves 0, which is the value of
	 * FACE_PLATFORM_YOUTU.
	 */
	@SerializedName(value = "facePlatform", alternate = { "FacePlatform" })
	private int facePlatform;

	/**
	 * QQ人脸平台账户信息
	 */
	@SerializedName(value = "youtuCloudConfig", alternate = { "YoutuCloudConfig" })
	private YoutuCloudConfig youtuCloudConfig;

	/**
	 * 腾讯云平台账户信息
	 */
	@SerializedName(value = "tecentCloudConfig", alternate = { "TecentCloudConfig" })
	private TecentCloudConfig tecentCloudConfig;

	/**
	 * 识别阀值
	 */
	@SerializedName(value = "defaultThreshold", alternate = { "DefaultThreshold" })
	private int defaultThreshold;

	/**
	 * Per the field comment, 1 means on and 0 off; the field is a primitive, so a payload without
	 * isOpen or IsOpen yields 0 and reads as off.
	 */
	public int getIsOpen() {
		return isOpen;
	}
	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
	public int getRegisterType() {
		return registerType;
	}
	public void setRegisterType(int registerType) {
		this.registerType = registerType;
	}
	public int getIdentifyType() {
		return identifyType;
	}
	public void setIdentifyType(int identifyType) {
		this.identifyType = identifyType;
	}
	public int getFacePlatform() {
		return facePlatform;
	}
	public void setFacePlatform(int facePlatform) {
		this.facePlatform = facePlatform;
	}
	/**
	 * Null when the JSON had neither youtuCloudConfig nor YoutuCloudConfig, or had null there; the
	 * tecentCloudConfig pair behaves the same way.
	 */
	public YoutuCloudConfig getYoutuCloudConfig() {
		return youtuCloudConfig;
	}
	public void setYoutuCloudConfig(YoutuCloudConfig youtuCloudConfig) {
		this.youtuCloudConfig = youtuCloudConfig;
	}
	public TecentCloudConfig getTecentCloudConfig() {
		return tecentCloudConfig;
	}
	public void setTecentCloudConfig(TecentCloudConfig tecentCloudConfig) {
		this.tecentCloudConfig = tecentCloudConfig;
	}
	/**
	 * Stored as a plain int with no range check; 0 when the key is absent.
	 */
	public int getDefaultThreshold() {
		return defaultThreshold;
	}
	public void setDefaultThreshold(int defaultThreshold) {
		this.defaultThreshold = defaultThreshold;
	}
	/**
	 * Account values for the platform coded FACE_PLATFORM_YOUTU, read by the same camelCase or
	 * PascalCase rule as the outer class; all four fields are Strings and stay null when their key
	 * is missing.
	 */
	public static class YoutuCloudConfig extends Entity{
		/**
		 * QQ APP_ID
		 */
		@SerializedName(value = "appId", alternate = { "AppId" })
		private String appId;
		/**
		 * QQ AccountId
		 */
		@SerializedName(value = "userId", alternate = { "UserId" })
		private String userId;
		/**
		 * QQ SecretId
		 */
		@SerializedName(value = "secretId", alternate = { "SecretId" })
		private String secretId;
		/**
		 * QQ SecretKey
		 */
		@SerializedName(value = "secretKey", alternate = { "SecretKey" })
		private String secretKey;

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public String getSecretId() {
			return secretId;
		}

		public void setSecretId(String secretId) {
			this.secretId = secretId;
		}

		public String getSecretKey() {
			return secretKey;
		}

		public void setSecretKey(String secretKey) {
			this.secretKey = secretKey;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}



	}
	/**
	 * Has the same appId, secretId and secretKey keys as YoutuCloudConfig, but bucket where that
	 * class has userId, so one cannot stand in for the other.
	 */
	public static class TecentCloudConfig extends Entity{
		/**
		 * 腾讯云 APPID
		 */
		@SerializedName(value = "appId", alternate = { "AppId" })
		private String appId;
		/**
		 * 腾讯云 Bucket (人脸库名)
		 */
		@SerializedName(value = "bucket", alternate = { "Bucket" })
		private String bucket;
		/**
		 * 腾讯云人脸库 secretId
		 */
		@SerializedName(value = "secretId", alternate = { "SecretId" })
		private String secretId;
		/**
		 * 腾讯云人脸库 secretKey
		 */
		@SerializedName(value = "secretKey", alternate = { "SecretKey" })
		private String secretKey;

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public String getSecretId() {
			return secretId;
		}

		public void setSecretId(String secretId) {
			this.secretId = secretId;
		}

		public String getSecretKey() {
			return secretKey;
		}

		public void setSecretKey(String secretKey) {
			this.secretKey = secretKey;
		}

		public String getBucket() {
			return bucket;
		}

		public void setBucket(String bucket) {
			this.bucket = bucket;
		}

	}

}
