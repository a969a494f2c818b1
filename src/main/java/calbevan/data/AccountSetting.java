package calbevan.data;

/**
 * The account settings whose help page the settings panel shows.
 */
public enum AccountSetting {
	/**
	 * Each constant names one account field; the enum carries no values of its own.
	 */
	PROVIDER,
	DOMAIN,
	PROXY,
	PORT,
	REGISTER_PERIOD,
	USERNAME,
	PASSWORD,
	MAX_RING_TIME;
}
