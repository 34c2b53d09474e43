package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import android.text.TextUtils;

public class Contact implements java.io.Serializable {
    private String contactId;
    private String displayName;
    private String nickname;
    private String alias;
    private String memo;
    private Date expirationTime;
    private Date modifiedTime;
    private String statusMessage;
    private String thumbnailUrl;
    private String pictureUrl;
    private String pictureKey;
    private int pictureVersion;
    private String picturePath;
    private String region;
    private String country;
    private String language;
    private Set<AudienceType> audienceTypes;
    private String token;
    private String tokenType;
    private String secret;
    private String domain;
    private String channelId;
    private Date lastUpdated;
    private String id;
    private String mid;
    private String name;
    private String description;
    private String iconUrl;
    private String url;
    private String body;
    private List features;
    private String code;
    private int version;
    private String summary;
    private ContactStatus contactStatus;
    private ContactRelation registerState;
    private List categories;
    private Boolean favorite;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Date getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(Date expirationTime) {
        this.expirationTime = expirationTime;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureKey() {
        return pictureKey;
    }

    public void setPictureKey(String pictureKey) {
        this.pictureKey = pictureKey;
    }

    public int getPictureVersion() {
        return pictureVersion;
    }

    public void setPictureVersion(int pictureVersion) {
        this.pictureVersion = pictureVersion;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Set<AudienceType> getAudienceTypes() {
        return audienceTypes;
    }

    public void setAudienceTypes(Set<AudienceType> audienceTypes) {
        this.audienceTypes = audienceTypes;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /** An approved channel's record: the channel's fields. */
    public void setChannelId(IssuedToken channel) {
        setIssuedToken(channel);
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Date getDate() {
        return lastUpdated;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    public List getFeatures() {
        return features;
    }

    /** The ChannelPermissions among the channel's permissions stored with its approval (ChannelDao); null when none are stored. */
    public List getPermissions() {
        ChannelDto stored = ChannelDao.findChannel(null, channelId);
        if (stored == null || stored.getPermissions() == null) {
            return null;
        }
        List permissions = new ArrayList();
        for (ChannelPermission permission : ChannelPermission.values()) {
            if (stored.getPermissions().contains(permission.name())) {
                permissions.add(permission);
            }
        }
        return permissions;
    }

    public String getCode() {
        return code;
    }

    public int getVersion() {
        return version;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return name;
    }

    public ContactStatus getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(ContactStatus contactStatus) {
        this.contactStatus = contactStatus;
    }

    public ContactRelation getRegisterState() {
        return registerState;
    }

    /** Categories joined by "_split_", the form they are stored in. */
    public String getCategories() {
        return categories == null ? null : TextUtils.join("_split_", categories);
    }

    public void setCategories(List categories) {
        this.categories = categories;
    }

    public boolean isFavorite() {
        return favorite != null && favorite;
    }

    public Boolean getFavoriteFlag() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isBlockedContact() {
        return ContactStatus.isBlocked(contactStatus);
    }

    /** The stored channel token as a TokenInfo (expiry in ms, 0 when unknown). */
    public TokenInfo getTokenInfo() {
        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.token = token;
        tokenInfo.tokenType = tokenType;
        tokenInfo.secret = secret;
        tokenInfo.expireTime = expirationTime == null ? 0L : expirationTime.getTime();
        return tokenInfo;
    }

    /** Takes the channel fields and the token of an issued channel token. */
    public void setIssuedToken(IssuedToken issuedToken) {
        id = issuedToken.id;
        mid = issuedToken.mid;
        contactId = issuedToken.mid;
        channelId = issuedToken.channelId;
        name = issuedToken.name;
        description = issuedToken.description;
        iconUrl = issuedToken.iconUrl;
        token = issuedToken.token;
        expirationTime = issuedToken.expiry > 0 ? new Date(issuedToken.expiry) : null;
    }

    public void copyFrom(IssuedToken issuedToken) {
        setIssuedToken(issuedToken);
    }
}
