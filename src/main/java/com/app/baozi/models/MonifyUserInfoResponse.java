/*
 * Holds one decoded user-info reply: flat account, session and package values, plus a nested
 * AllowServerListBean that maps a JSON object keyed by numeric strings onto named fields. When
 * Gson decodes it, the fields are set directly by reflection, so the field names and
 * @SerializedName strings decide which JSON keys are read; the getters and setters only read or
 * replace the stored values. The type and timestamp accessors override ones declared higher in the
 * hierarchy, so code holding a BasePojo reference reads this object's own fields. No method here
 * checks or converts a value, and the calls need no particular order.
 */
package com.app.baozi.models;

import com.google.gson.annotations.SerializedName;

public class MonifyUserInfoResponse extends BasePojo {


    private String user_id;
    /**
     * A String even though a limit reads like a count: Gson's String adapter also accepts a bare
     * JSON number, so both "3" and 3 arrive as the text "3", and callers parse it themselves.
     */
    private String session_limit;
    private String username;
    private String nickname;
    /**
     * Kept as opaque text; nothing in this class compares, trims or validates it, and it is null
     * when the key is absent or sent as null.
     */
    private String session_id;
    /**
     * Stored as raw text; what each value means is decided by the code that reads it, not here.
     */
    private String status;
    /**
     * Backs the overridden getType and setType, so a BasePojo view of this object reports this
     * value.
     */
    private String type;
    /**
     * A primitive int, so a missing key or a JSON null leaves 0, which looks the same as a real 0;
     * a fraction such as 1.5 fails the parse instead of being rounded, while 1.0 is accepted as 1.
     */
    private int source;
    /**
     * Read as text, so leading zeros or digits beyond the range of long survive unchanged.
     */
    private String yy_id;
    /**
     * Null when the key is absent or null; an empty object {} gives a bean whose every getter
     * returns null, and a JSON array here fails the parse because an object is expected.
     */
    private AllowServerListBean allow_server_list;
    /**
     * Gson fills an Object field by the JSON shape it meets: a String for text, a Double for any
     * number, a Boolean, a Map for an object or a List for an array, so callers must check the
     * runtime type before casting.
     */
    private Object login_ip;
    /**
     * Any int is accepted and nothing here limits the range; a missing key reads as 0, and a JSON
     * true or false fails the parse because only numbers fit an int.
     */
    private int is_bind;
    /**
     * Kept as a String like user_id, so a numeric id sent as a JSON number is stored as its text,
     * for example 12 becomes "12".
     */
    private String package_id;
    /**
     * Free text with no fixed set of values checked here; null when not sent.
     */
    private String package_type;
    private String package_name;
    /**
     * A JSON number above 2,147,483,647 fails the parse rather than wrapping, so values must fit
     * in 32 bits; no unit conversion is applied.
     */
    private int remaining_time;
    /**
     * Held with the same 32-bit limit; nothing here relates it to remaining_time or
     * last_update_time, so the three can disagree and callers decide which to trust.
     */
    private int end_time;
    /**
     * Follows the same runtime-shape rule as login_ip, so an address sent as text arrives as a
     * String and a JSON null stays null.
     */
    private Object network_ip;
    /**
     * Defaults to 0 when the key is absent, so a 0 may mean the value was never sent rather than a
     * real time.
     */
    private int last_update_time;
    /**
     * Typed as Object, so its shape is known only at runtime, as with login_ip.
     */
    private Object hea;

    /**
     * Plain text with no formatting applied; serializing this object writes it out exactly as
     * stored.
     */
    private String tel;
    /**
     * Backs the overridden timestamp accessors; like end_time it must fit in a 32-bit int to
     * parse.
     */
    private int timestamp;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns the raw text; turning it into a number with Integer.parseInt throws on null or on
     * non-numeric text, so callers need to guard both cases.
     */
    public String getSession_limit() {
        return session_limit;
    }

    public void setSession_limit(String session_limit) {
        this.session_limit = session_limit;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Because this overrides the superclass accessor, code that handles any BasePojo and calls
     * getType receives this class's type field.
     */
    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getYy_id() {
        return yy_id;
    }

    public void setYy_id(String yy_id) {
        this.yy_id = yy_id;
    }

    /**
     * May return null, so callers check it before calling any server getter, or the chained call
     * throws NullPointerException.
     */
    public AllowServerListBean getAllow_server_list() {
        return allow_server_list;
    }

    public void setAllow_server_list(AllowServerListBean allow_server_list) {
        this.allow_server_list = allow_server_list;
    }

    /**
     * Returns the stored Object as is; see login_ip for the runtime types it can hold.
     */
    public Object getLogin_ip() {
        return login_ip;
    }

    public void setLogin_ip(Object login_ip) {
        this.login_ip = login_ip;
    }

    public int getIs_bind() {
        return is_bind;
    }

    /**
     * Stores whatever int it is given; no range check backs the flag-like value.
     */
    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    /**
     * Returns the value as decoded; it does not count down afterwards, so it reflects the moment
     * the reply was built.
     */
    public int getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(int remaining_time) {
        this.remaining_time = remaining_time;
    }

    /**
     * Returns the stored int unchanged; comparing it against a clock is left to callers, who must
     * know its unit.
     */
    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public Object getNetwork_ip() {
        return network_ip;
    }

    public void setNetwork_ip(Object network_ip) {
        this.network_ip = network_ip;
    }

    /**
     * A 0 here can mean either a real 0 or a key that was absent, since both decode the same way.
     */
    public int getLast_update_time() {
        return last_update_time;
    }

    public void setLast_update_time(int last_update_time) {
        this.last_update_time = last_update_time;
    }

    /**
     * Returns whatever runtime type Gson chose for the JSON value, or null.
     */
    public Object getHea() {
        return hea;
    }

    public void setHea(Object hea) {
        this.hea = hea;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Overridden like getType, so BasePojo-level code reading the timestamp gets this class's
     * field.
     */
    @Override
    public int getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }


    // JSON object whose keys are numeric server ids
    public static class AllowServerListBean {

        @SerializedName("140")
        private String server140;
        /**
         * Fields may be declared in any order because Gson matches keys by name, not by position.
         */
        @SerializedName("120")
        private String server120;
        /**
         * JSON keys with no matching annotation are skipped without error, so an id the reply adds
         * later is dropped until a field carrying that key is declared.
         */
        @SerializedName("169")
        private String server169;
        /**
         * Keys are matched as exact strings, so "199" binds here but "0199" or " 199" does not.
         */
        @SerializedName("199")
        private String server199;
        @SerializedName("201")
        private String server201;
        /**
         * Values are Strings, so a JSON number value arrives as its text, while an object or array
         * value fails the parse.
         */
        @SerializedName("202")
        private String server202;
        /**
         * A key sent with a JSON null leaves the field null, exactly like an absent key, so the
         * two cases cannot be told apart afterwards.
         */
        @SerializedName("212")
        private String server212;
        /**
         * Serializing with default Gson settings omits null fields, so a bean filled through
         * setters writes out only the keys that were set.
         */
        @SerializedName("213")
        private String server213;
        /**
         * The bean offers no way to iterate over its entries; finding every id that was present
         * means calling each getter in turn.
         */
        @SerializedName("217")
        private String server217;
        /**
         * Being a static nested class with no declared constructor, it is built through its
         * implicit no-argument constructor and needs no enclosing MonifyUserInfoResponse.
         */
        @SerializedName("228")
        private String server228;
        @SerializedName("261")
        private String server261;
        @SerializedName("270")
        private String server270;
        @SerializedName("271")
        private String server271;
        @SerializedName("126")
        private String server126;
        @SerializedName("170")
        private String server170;
        @SerializedName("175")
        private String server175;
        @SerializedName("245")
        private String server245;
        @SerializedName("250")
        private String server250;
        @SerializedName("255")
        private String server255;
        /**
         * Keys do not need to share a digit count; "72" and "272" are unrelated keys, each with
         * its own field.
         */
        @SerializedName("72")
        private String server72;
        @SerializedName("65")
        private String server65;
        @SerializedName("149")
        private String server149;
        @SerializedName("57")
        private String server57;
        @SerializedName("234")
        private String server234;
        @SerializedName("235")
        private String server235;
        @SerializedName("154")
        private String server154;
        @SerializedName("200")
        private String server200;
        @SerializedName("222")
        private String server222;
        @SerializedName("75")
        private String server75;
        @SerializedName("173")
        private String server173;
        @SerializedName("216")
        private String server216;
        @SerializedName("215")
        private String server215;
        @SerializedName("237")
        private String server237;
        @SerializedName("238")
        private String server238;
        @SerializedName("239")
        private String server239;
        @SerializedName("240")
        private String server240;
        @SerializedName("241")
        private String server241;
        @SerializedName("168")
        private String server168;
        @SerializedName("138")
        private String server138;
        @SerializedName("139")
        private String server139;
        @SerializedName("243")
        private String server243;
        @SerializedName("248")
        private String server248;
        @SerializedName("155")
        private String server155;
        @SerializedName("258")
        private String server258;
        @SerializedName("259")
        private String server259;
        @SerializedName("264")
        private String server264;
        @SerializedName("265")
        private String server265;
        @SerializedName("266")
        private String server266;
        @SerializedName("267")
        private String server267;
        @SerializedName("242")
        private String server242;
        @SerializedName("247")
        private String server247;
        @SerializedName("252")
        private String server252;
        @SerializedName("253")
        private String server253;
        @SerializedName("159")
        private String server159;
        @SerializedName("177")
        private String server177;
        @SerializedName("220")
        private String server220;
        @SerializedName("60")
        private String server60;
        @SerializedName("68")
        private String server68;
        @SerializedName("145")
        private String server145;
        @SerializedName("176")
        private String server176;
        @SerializedName("178")
        private String server178;
        @SerializedName("183")
        private String server183;
        @SerializedName("246")
        private String server246;
        @SerializedName("257")
        private String server257;
        @SerializedName("263")
        private String server263;
        @SerializedName("272")
        private String server272;
        @SerializedName("273")
        private String server273;
        @SerializedName("131")
        private String server131;
        @SerializedName("161")
        private String server161;
        @SerializedName("179")
        private String server179;
        @SerializedName("219")
        private String server219;
        @SerializedName("251")
        private String server251;
        @SerializedName("277")
        private String server277;
        @SerializedName("278")
        private String server278;
        @SerializedName("279")
        private String server279;
        @SerializedName("256")
        private String server256;
        @SerializedName("262")
        private String server262;
        @SerializedName("225")
        private String server225;
        @SerializedName("214")
        private String server214;
        @SerializedName("268")
        private String server268;
        @SerializedName("269")
        private String server269;
        @SerializedName("92")
        private String server92;
        @SerializedName("260")
        private String server260;
        @SerializedName("93")
        private String server93;
        @SerializedName("283")
        private String server283;
        @SerializedName("284")
        private String server284;
        @SerializedName("285")
        private String server285;
        @SerializedName("124")
        private String server124;
        @SerializedName("244")
        private String server244;
        @SerializedName("249")
        private String server249;
        @SerializedName("254")
        private String server254;
        @SerializedName("286")
        private String server286;
        @SerializedName("287")
        private String server287;
        @SerializedName("288")
        private String server288;
        @SerializedName("231")
        private String server231;
        @SerializedName("229")
        private String server229;
        @SerializedName("274")
        private String server274;
        @SerializedName("275")
        private String server275;
        @SerializedName("276")
        private String server276;
        @SerializedName("280")
        private String server280;
        @SerializedName("281")
        private String server281;
        @SerializedName("282")
        private String server282;
        @SerializedName("290")
        private String server290;
        @SerializedName("291")
        private String server291;
        @SerializedName("292")
        private String server292;
        @SerializedName("293")
        private String server293;
        @SerializedName("294")
        private String server294;
        @SerializedName("295")
        private String server295;
        @SerializedName("296")
        private String server296;
        @SerializedName("297")
        private String server297;
        @SerializedName("298")
        private String server298;
        @SerializedName("299")
        private String server299;
        @SerializedName("301")
        private String server301;
        @SerializedName("302")
        private String server302;
        @SerializedName("303")
        private String server303;
        @SerializedName("304")
        private String server304;
        /**
         * This is the last annotated field before the accessors start; three more keys are
         * declared further down among the methods.
         */
        @SerializedName("306")
        private String server306;

        /**
         * Accessors are grouped in an order unrelated to the field declarations; each getter and
         * setter pair touches only its own field, so reordering them changes nothing.
         */
        public String getServer290() {
            return server290;
        }

        /**
         * Setters store the given text, null included, without checking it.
         */
        public void setServer290(String server290) {
            this.server290 = server290;
        }

        public String getServer291() {
            return server291;
        }

        public void setServer291(String server291) {
            this.server291 = server291;
        }

        public String getServer292() {
            return server292;
        }

        public void setServer292(String server292) {
            this.server292 = server292;
        }

        public String getServer293() {
            return server293;
        }

        public void setServer293(String server293) {
            this.server293 = server293;
        }

        public String getServer294() {
            return server294;
        }

        public void setServer294(String server294) {
            this.server294 = server294;
        }

        public String getServer295() {
            return server295;
        }

        public void setServer295(String server295) {
            this.server295 = server295;
        }

        public String getServer296() {
            return server296;
        }

        public void setServer296(String server296) {
            this.server296 = server296;
        }

        public String getServer297() {
            return server297;
        }

        public void setServer297(String server297) {
            this.server297 = server297;
        }

        public String getServer298() {
            return server298;
        }

        public void setServer298(String server298) {
            this.server298 = server298;
        }

        public String getServer299() {
            return server299;
        }

        public void setServer299(String server299) {
            this.server299 = server299;
        }

        public String getServer301() {
            return server301;
        }

        public void setServer301(String server301) {
            this.server301 = server301;
        }

        public String getServer302() {
            return server302;
        }

        public void setServer302(String server302) {
            this.server302 = server302;
        }

        public String getServer303() {
            return server303;
        }

        public void setServer303(String server303) {
            this.server303 = server303;
        }

        public String getServer304() {
            return server304;
        }

        public void setServer304(String server304) {
            this.server304 = server304;
        }

        /**
         * The highest key declared here; nothing bounds the ids, so a larger one is read only once
         * a field is added for it.
         */
        public String getServer306() {
            return server306;
        }

        public void setServer306(String server306) {
            this.server306 = server306;
        }

        /**
         * A field declared after methods is still a normal instance field, and Gson binds it the
         * same way as the ones above.
         */
        @SerializedName("77")
        private String server77;
        @SerializedName("78")
        private String server78;
        @SerializedName("80")
        private String server80;

        public String getServer77() {
            return server77;
        }

        public void setServer77(String server77) {
            this.server77 = server77;
        }

        public String getServer78() {
            return server78;
        }

        public void setServer78(String server78) {
            this.server78 = server78;
        }

        public String getServer80() {
            return server80;
        }

        public void setServer80(String server80) {
            this.server80 = server80;
        }

        /**
         * Returns null unless the reply carried key "169" with a non-null value.
         */
        public String getServer169() {
            return server169;
        }

        public void setServer169(String server169) {
            this.server169 = server169;
        }

        public String getServer199() {
            return server199;
        }

        public void setServer199(String server199) {
            this.server199 = server199;
        }

        public String getServer201() {
            return server201;
        }

        public void setServer201(String server201) {
            this.server201 = server201;
        }

        public String getServer202() {
            return server202;
        }

        public void setServer202(String server202) {
            this.server202 = server202;
        }

        public String getServer212() {
            return server212;
        }

        public void setServer212(String server212) {
            this.server212 = server212;
        }

        public String getServer213() {
            return server213;
        }

        public void setServer213(String server213) {
            this.server213 = server213;
        }


        public String getServer217() {
            return server217;
        }

        public void setServer217(String server217) {
            this.server217 = server217;
        }


        public String getServer228() {
            return server228;
        }

        public void setServer228(String server228) {
            this.server228 = server228;
        }

        public String getServer261() {
            return server261;
        }

        public void setServer261(String server261) {
            this.server261 = server261;
        }

        public String getServer270() {
            return server270;
        }

        public void setServer270(String server270) {
            this.server270 = server270;
        }

        public String getServer271() {
            return server271;
        }

        public void setServer271(String server271) {
            this.server271 = server271;
        }

        public String getServer126() {
            return server126;
        }

        public void setServer126(String server126) {
            this.server126 = server126;
        }

        public String getServer170() {
            return server170;
        }

        public void setServer170(String server170) {
            this.server170 = server170;
        }

        public String getServer175() {
            return server175;
        }

        public void setServer175(String server175) {
            this.server175 = server175;
        }

        public String getServer245() {
            return server245;
        }

        public void setServer245(String server245) {
            this.server245 = server245;
        }

        public String getServer250() {
            return server250;
        }

        public void setServer250(String server250) {
            this.server250 = server250;
        }

        public String getServer255() {
            return server255;
        }

        public void setServer255(String server255) {
            this.server255 = server255;
        }

        public String getServer72() {
            return server72;
        }

        public void setServer72(String server72) {
            this.server72 = server72;
        }

        public String getServer65() {
            return server65;
        }

        public void setServer65(String server65) {
            this.server65 = server65;
        }

        public String getServer149() {
            return server149;
        }

        public void setServer149(String server149) {
            this.server149 = server149;
        }

        public String getServer57() {
            return server57;
        }

        public void setServer57(String server57) {
            this.server57 = server57;
        }

        public String getServer234() {
            return server234;
        }

        public void setServer234(String server234) {
            this.server234 = server234;
        }

        public String getServer235() {
            return server235;
        }

        public void setServer235(String server235) {
            this.server235 = server235;
        }

        public String getServer154() {
            return server154;
        }

        public void setServer154(String server154) {
            this.server154 = server154;
        }

        public String getServer200() {
            return server200;
        }

        public void setServer200(String server200) {
            this.server200 = server200;
        }

        public String getServer222() {
            return server222;
        }

        public void setServer222(String server222) {
            this.server222 = server222;
        }


        public String getServer75() {
            return server75;
        }

        public void setServer75(String server75) {
            this.server75 = server75;
        }

        public String getServer173() {
            return server173;
        }

        public void setServer173(String server173) {
            this.server173 = server173;
        }

        public String getServer216() {
            return server216;
        }

        public void setServer216(String server216) {
            this.server216 = server216;
        }

        public String getServer215() {
            return server215;
        }

        public void setServer215(String server215) {
            this.server215 = server215;
        }

        public String getServer237() {
            return server237;
        }

        public void setServer237(String server237) {
            this.server237 = server237;
        }

        public String getServer238() {
            return server238;
        }

        public void setServer238(String server238) {
            this.server238 = server238;
        }

        public String getServer239() {
            return server239;
        }

        public void setServer239(String server239) {
            this.server239 = server239;
        }

        public String getServer240() {
            return server240;
        }

        public void setServer240(String server240) {
            this.server240 = server240;
        }

        public String getServer241() {
            return server241;
        }

        public void setServer241(String server241) {
            this.server241 = server241;
        }

        public String getServer168() {
            return server168;
        }

        public void setServer168(String server168) {
            this.server168 = server168;
        }

        public String getServer138() {
            return server138;
        }

        public void setServer138(String server138) {
            this.server138 = server138;
        }

        public String getServer139() {
            return server139;
        }

        public void setServer139(String server139) {
            this.server139 = server139;
        }

        public String getServer243() {
            return server243;
        }

        public void setServer243(String server243) {
            this.server243 = server243;
        }

        public String getServer248() {
            return server248;
        }

        public void setServer248(String server248) {
            this.server248 = server248;
        }

        public String getServer155() {
            return server155;
        }

        public void setServer155(String server155) {
            this.server155 = server155;
        }

        /**
         * Returns the text stored under key "120", or null; the ordering of accessors gives no
         * hint of which keys are present.
         */
        public String getServer120() {
            return server120;
        }

        public void setServer120(String server120) {
            this.server120 = server120;
        }

        public String getServer258() {
            return server258;
        }

        public void setServer258(String server258) {
            this.server258 = server258;
        }

        public String getServer259() {
            return server259;
        }

        public void setServer259(String server259) {
            this.server259 = server259;
        }

        public String getServer264() {
            return server264;
        }

        public void setServer264(String server264) {
            this.server264 = server264;
        }

        public String getServer265() {
            return server265;
        }

        public void setServer265(String server265) {
            this.server265 = server265;
        }

        public String getServer266() {
            return server266;
        }

        public void setServer266(String server266) {
            this.server266 = server266;
        }

        public String getServer267() {
            return server267;
        }

        public void setServer267(String server267) {
            this.server267 = server267;
        }


        /**
         * Backs the first field declared in the class, although its accessors sit far below it.
         */
        public String getServer140() {
            return server140;
        }

        public void setServer140(String server140) {
            this.server140 = server140;
        }


        public String getServer242() {
            return server242;
        }

        public void setServer242(String server242) {
            this.server242 = server242;
        }

        public String getServer247() {
            return server247;
        }

        public void setServer247(String server247) {
            this.server247 = server247;
        }

        public String getServer252() {
            return server252;
        }

        public void setServer252(String server252) {
            this.server252 = server252;
        }

        public String getServer253() {
            return server253;
        }

        public void setServer253(String server253) {
            this.server253 = server253;
        }

        public String getServer159() {
            return server159;
        }

        public void setServer159(String server159) {
            this.server159 = server159;
        }

        public String getServer177() {
            return server177;
        }

        public void setServer177(String server177) {
            this.server177 = server177;
        }

        public String getServer220() {
            return server220;
        }

        public void setServer220(String server220) {
            this.server220 = server220;
        }


        /**
         * Single-digit-width names like this one follow the same exact-string rule as the longer
         * keys.
         */
        public String getServer60() {
            return server60;
        }

        public void setServer60(String server60) {
            this.server60 = server60;
        }

        public String getServer68() {
            return server68;
        }

        public void setServer68(String server68) {
            this.server68 = server68;
        }

        public String getServer145() {
            return server145;
        }

        public void setServer145(String server145) {
            this.server145 = server145;
        }

        public String getServer176() {
            return server176;
        }

        public void setServer176(String server176) {
            this.server176 = server176;
        }

        public String getServer178() {
            return server178;
        }

        public void setServer178(String server178) {
            this.server178 = server178;
        }

        public String getServer183() {
            return server183;
        }

        public void setServer183(String server183) {
            this.server183 = server183;
        }


        public String getServer246() {
            return server246;
        }

        public void setServer246(String server246) {
            this.server246 = server246;
        }

        public String getServer257() {
            return server257;
        }

        public void setServer257(String server257) {
            this.server257 = server257;
        }

        public String getServer263() {
            return server263;
        }

        public void setServer263(String server263) {
            this.server263 = server263;
        }

        public String getServer272() {
            return server272;
        }

        public void setServer272(String server272) {
            this.server272 = server272;
        }

        public String getServer273() {
            return server273;
        }

        public void setServer273(String server273) {
            this.server273 = server273;
        }

        public String getServer131() {
            return server131;
        }

        public void setServer131(String server131) {
            this.server131 = server131;
        }

        public String getServer161() {
            return server161;
        }

        public void setServer161(String server161) {
            this.server161 = server161;
        }

        public String getServer179() {
            return server179;
        }

        public void setServer179(String server179) {
            this.server179 = server179;
        }

        public String getServer219() {
            return server219;
        }

        public void setServer219(String server219) {
            this.server219 = server219;
        }

        public String getServer251() {
            return server251;
        }

        public void setServer251(String server251) {
            this.server251 = server251;
        }

        public String getServer277() {
            return server277;
        }

        public void setServer277(String server277) {
            this.server277 = server277;
        }

        public String getServer278() {
            return server278;
        }

        public void setServer278(String server278) {
            this.server278 = server278;
        }

        public String getServer279() {
            return server279;
        }

        public void setServer279(String server279) {
            this.server279 = server279;
        }


        public String getServer256() {
            return server256;
        }

        public void setServer256(String server256) {
            this.server256 = server256;
        }

        public String getServer262() {
            return server262;
        }

        public void setServer262(String server262) {
            this.server262 = server262;
        }

        public String getServer225() {
            return server225;
        }

        public void setServer225(String server225) {
            this.server225 = server225;
        }


        public String getServer214() {
            return server214;
        }

        public void setServer214(String server214) {
            this.server214 = server214;
        }

        public String getServer268() {
            return server268;
        }

        public void setServer268(String server268) {
            this.server268 = server268;
        }

        public String getServer269() {
            return server269;
        }

        public void setServer269(String server269) {
            this.server269 = server269;
        }

        /**
         * Returns the stored value with no fallback, so callers treat null as the key being absent
         * or null.
         */
        public String getServer92() {
            return server92;
        }

        public void setServer92(String server92) {
            this.server92 = server92;
        }

        public String getServer260() {
            return server260;
        }

        public void setServer260(String server260) {
            this.server260 = server260;
        }

        public String getServer93() {
            return server93;
        }

        public void setServer93(String server93) {
            this.server93 = server93;
        }

        public String getServer283() {
            return server283;
        }

        public void setServer283(String server283) {
            this.server283 = server283;
        }

        public String getServer284() {
            return server284;
        }

        public void setServer284(String server284) {
            this.server284 = server284;
        }


        public String getServer285() {
            return server285;
        }

        public void setServer285(String server285) {
            this.server285 = server285;
        }

        public String getServer124() {
            return server124;
        }

        public void setServer124(String server124) {
            this.server124 = server124;
        }

        public String getServer244() {
            return server244;
        }

        public void setServer244(String server244) {
            this.server244 = server244;
        }

        public String getServer249() {
            return server249;
        }

        public void setServer249(String server249) {
            this.server249 = server249;
        }

        public String getServer254() {
            return server254;
        }

        public void setServer254(String server254) {
            this.server254 = server254;
        }

        public String getServer286() {
            return server286;
        }

        public void setServer286(String server286) {
            this.server286 = server286;
        }

        public String getServer287() {
            return server287;
        }

        public void setServer287(String server287) {
            this.server287 = server287;
        }

        public String getServer288() {
            return server288;
        }

        public void setServer288(String server288) {
            this.server288 = server288;
        }


        public String getServer231() {
            return server231;
        }

        public void setServer231(String server231) {
            this.server231 = server231;
        }

        public String getServer229() {
            return server229;
        }

        public void setServer229(String server229) {
            this.server229 = server229;
        }

        public String getServer274() {
            return server274;
        }

        public void setServer274(String server274) {
            this.server274 = server274;
        }

        public String getServer275() {
            return server275;
        }

        public void setServer275(String server275) {
            this.server275 = server275;
        }

        public String getServer276() {
            return server276;
        }

        public void setServer276(String server276) {
            this.server276 = server276;
        }

        public String getServer280() {
            return server280;
        }

        public void setServer280(String server280) {
            this.server280 = server280;
        }

        public String getServer281() {
            return server281;
        }

        public void setServer281(String server281) {
            this.server281 = server281;
        }

        /**
         * The last accessor pair; anything added later needs both a uniquely annotated field and
         * its own getter, since nothing reads the fields generically.
         */
        public String getServer282() {
            return server282;
        }

        public void setServer282(String server282) {
            this.server282 = server282;
        }


    }
}
