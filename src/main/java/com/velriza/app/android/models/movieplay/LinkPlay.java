/*
 * Gson-mapped playback response: fifteen JSON keys bind to fields covering main, backup and source
 * link strings, the movie name, current season and episode numbers, audio track and season lists,
 * three subtitle objects, the int codes UserType, AudioDub and Audio, and an advert list. Gson
 * fills the nested types recursively. Every accessor stores or returns the reference as is, so no
 * copying or validation happens here.
 */
package com.velriza.app.android.models.movieplay;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LinkPlay {
    /**
     * Keys are case-sensitive and must match the server JSON exactly; their order here differs
     * from the field order, which Gson ignores.
     */
    private static final String FIELD_CURRENT_SEASON = "CurrentSeason";
    private static final String FIELD_AUDIO_EXT = "AudioExt";
    private static final String FIELD_SUBTITLE_EXT_SE = "SubtitleExtSe";
    private static final String FIELD_EPISODE = "Episode";
    private static final String FIELD_MOVIE_NAME = "MovieName";
    private static final String FIELD_LINK_PLAY = "LinkPlay";
    private static final String FIELD_SOURCE_LINK_PLAY = "SourceLinkPlay";
    private static final String FIELD_SUBTITLE = "Subtitle";
    private static final String FIELD_SUBTITLE_EXT = "SubtitleExt";
    private static final String FIELD_USER_TYPE = "UserType";
    private static final String FIELD_AUDIO_DUB= "AudioDub";
    private static final String FIELD_AUDIO = "Audio";
    private static final String FIELD_ADVER = "Adver";
    private static final String FIELD_SEASON = "Season";
    private static final String FIELD_LINK_PLAY_BACKUP = "LinkPlayBackup";

    /**
     * Main stream link; LinkPlayBackup and SourceLinkPlay are separate strings, and choosing
     * between them is left to callers.
     */
    @SerializedName(FIELD_LINK_PLAY)
    private String mLinkPlay;

    @SerializedName(FIELD_SUBTITLE_EXT)
    private SubtitleExt mSubtitleExt;

    @SerializedName(FIELD_MOVIE_NAME)
    private String mMovieName;

    /**
     * CurrentSeason is a single number, while the Season key maps to a list of Season objects
     * further down.
     */
    @SerializedName(FIELD_CURRENT_SEASON)
    private int mCurrentSeason;

    @SerializedName(FIELD_EPISODE)
    private int mEpisode;

    /**
     * Null rather than empty when the AudioExt key is missing.
     */
    @SerializedName(FIELD_AUDIO_EXT)
    private List<AudioExt> mAudioExts;

    @SerializedName(FIELD_SUBTITLE_EXT_SE)
    private SubtitleExtSe mSubtitleExtSe;

    @SerializedName(FIELD_SOURCE_LINK_PLAY)
    private String mSourceLinkPlay;

    @SerializedName(FIELD_SUBTITLE)
    private Subtitle mSubtitle;

    /**
     * Absent numeric keys leave these ints at 0, indistinguishable from a sent 0.
     */
    @SerializedName(FIELD_USER_TYPE)
    private int mUserType;

    @SerializedName(FIELD_AUDIO_DUB)
    private int mAudioDub;

    @SerializedName(FIELD_AUDIO)
    private int mAudio;

    @SerializedName(FIELD_LINK_PLAY_BACKUP)
    private String mLinkPlayBackup;

    @SerializedName(FIELD_SEASON)
    private List<Season> mSeasons;

    /**
     * Adver declares no fields, so this list only carries how many entries were sent.
     */
    @SerializedName(FIELD_ADVER)
    private List<Adver> mAdvers;





    /**
     * Gson can use this no-arg constructor before filling fields from JSON.
     */
    public LinkPlay() {
    }

    public void setSourceLinkPlay(String SourceLinkPlay) {
        this.mSourceLinkPlay = SourceLinkPlay;
    }

    public String getSourceLinkPlay() {
        return mSourceLinkPlay;
    }

    public void setSubtitle(Subtitle Subtitle) {
        this.mSubtitle = Subtitle;
    }

    public Subtitle getSubtitle() {
        return mSubtitle;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getAudioExts.
     */
    public void setAudioExts(List<AudioExt> AudioExt) {
        this.mAudioExts = AudioExt;
    }

    public List<AudioExt> getAudioExts() {
        return mAudioExts;
    }

    public void setSubtitleExtSe(SubtitleExtSe SubtitleExtSe) {
        this.mSubtitleExtSe = SubtitleExtSe;
    }

    public SubtitleExtSe getSubtitleExtSe() {
        return mSubtitleExtSe;
    }

    public void setEpisode(int Episode) {
        this.mEpisode = Episode;
    }

    public int getEpisode() {
        return mEpisode;
    }

    public void setMovieName(String MovieName) {
        this.mMovieName = MovieName;
    }

    public String getMovieName() {
        return mMovieName;
    }

    public void setLinkPlay(String LinkPlay) {
        this.mLinkPlay = LinkPlay;
    }

    public String getLinkPlay() {
        return mLinkPlay;
    }

    public void setSubtitleExt(SubtitleExt SubtitleExt) {
        this.mSubtitleExt = SubtitleExt;
    }

    public SubtitleExt getSubtitleExt() {
        return mSubtitleExt;
    }

    public void setCurrentSeason(int CurrentSeason) {
        this.mCurrentSeason = CurrentSeason;
    }

    public int getCurrentSeason() {
        return mCurrentSeason;
    }

    public void setAudioDub(int AudioDub) {
        this.mAudioDub = AudioDub;
    }

    public int getAudioDub() {
        return mAudioDub;
    }

    public void setUserType(int UserType) {
        this.mUserType = UserType;
    }

    public int getUserType() {
        return mUserType;
    }

    public void setAudio(int Audio) {
        this.mAudio = Audio;
    }

    public int getAudio() {
        return mAudio;
    }

    public void setLinkPlayBackup (String linkPlayBackup) {
        this.mLinkPlayBackup = linkPlayBackup;
    }

    /**
     * Returns null if LinkPlayBackup was absent from the JSON.
     */
    public String getLinkPlayBackup () { return mLinkPlayBackup;}

    public void setSeasons(List<Season> Season) {
        this.mSeasons = Season;
    }

    public List<Season> getSeasons() {
        return mSeasons;
    }

    public void setAdvers(List<Adver> Adver) {
        this.mAdvers = Adver;
    }


    public List<Adver> getAdvers() {
        return mAdvers;
    }
}
