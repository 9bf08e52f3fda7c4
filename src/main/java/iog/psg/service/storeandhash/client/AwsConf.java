/*
 * Holds the four AWS settings (key, secret, bucket and region) as immutable strings, which
 * StoreAndHash copies into the details message of an HTTP upload.
 */
package iog.psg.service.storeandhash.client;

public class AwsConf {
    private final String awsKey;
    private final String awsSecret;
    private final String awsBucket;
    private final String awsRegion;

    /**
     * No value is checked, so nulls are stored as given.
     */
    public AwsConf(String awsKey, String awsSecret, String awsBucket, String awsRegion) {
        this.awsKey = awsKey;
        this.awsSecret = awsSecret;
        this.awsBucket = awsBucket;
        this.awsRegion = awsRegion;
    }

    public String getAwsKey() {
        return awsKey;
    }

    public String getAwsSecret() {
        return awsSecret;
    }

    public String getAwsBucket() {
        return awsBucket;
    }

    public String getAwsRegion() {
        return awsRegion;
    }

}
