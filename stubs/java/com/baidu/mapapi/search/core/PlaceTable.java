/*
 * Part of the Baidu search stand-in (not a Baidu class): the small place list that GeoCoder,
 * PoiSearch and LocationClient answer from, in place of Baidu's servers. Coordinates are approximate.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * byDistance sorts a copy of the fixed list by distance from a point, and nearest takes the first
 * entry of that sorted copy. search keeps places in the given city, ignoring a trailing 市 on both
 * sides, whose name or address contains the keyword, or whose name or district is contained in the
 * keyword. A blank city or keyword drops that filter.
 */
public final class PlaceTable {

    public static final class Place {
        public final String uid;
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final int adcode;
        public final int cityCode;
        public final double latitude;
        public final double longitude;

        Place(String uid, String name, String province, String city, String district, String street,
              int adcode, int cityCode, double latitude, double longitude) {
            this.uid = uid;
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.adcode = adcode;
            this.cityCode = cityCode;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** 省市区街道连成的完整地址，直辖市只写一次 */
        public String fullAddress() {
            return (province.equals(city) ? city : province + city) + district + street;
        }

        public LatLng location() {
            return new LatLng(latitude, longitude);
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.uid = uid;
            info.name = name;
            info.address = fullAddress();
            info.province = province;
            info.city = city;
            info.area = district;
            info.location = location();
            return info;
        }
    }

    private static final List<Place> PLACES = new ArrayList<Place>();

    static {
        add("sh01", "港汇恒隆广场", "上海市", "上海市", "徐汇区", "虹桥路1号", 310104, 289, 31.1955, 121.4370);
        add("sh02", "上海体育场", "上海市", "上海市", "徐汇区", "天钥桥路666号", 310104, 289, 31.1830, 121.4370);
        add("sh03", "上海南站", "上海市", "上海市", "徐汇区", "沪闵路9001号", 310104, 289, 31.1545, 121.4300);
        add("sh04", "人民广场", "上海市", "上海市", "黄浦区", "人民大道120号", 310101, 289, 31.2304, 121.4737);
        add("sh05", "外滩", "上海市", "上海市", "黄浦区", "中山东一路", 310101, 289, 31.2400, 121.4900);
        add("sh06", "东方明珠", "上海市", "上海市", "浦东新区", "世纪大道1号", 310115, 289, 31.2397, 121.4998);
        add("sh07", "静安寺", "上海市", "上海市", "静安区", "南京西路1686号", 310106, 289, 31.2235, 121.4452);
        add("bj01", "天安门", "北京市", "北京市", "东城区", "东长安街", 110101, 131, 39.9087, 116.3975);
        add("bj02", "北京站", "北京市", "北京市", "东城区", "毛家湾胡同甲13号", 110101, 131, 39.9029, 116.4271);
        add("bj03", "三里屯太古里", "北京市", "北京市", "朝阳区", "三里屯路19号", 110105, 131, 39.9338, 116.4545);
        add("bj04", "国贸商城", "北京市", "北京市", "朝阳区", "建国门外大街1号", 110105, 131, 39.9088, 116.4590);
        add("bj05", "中关村广场", "北京市", "北京市", "海淀区", "中关村大街", 110108, 131, 39.9838, 116.3160);
        add("bj06", "北京大学", "北京市", "北京市", "海淀区", "颐和园路5号", 110108, 131, 39.9929, 116.3055);
        add("gz01", "广州塔", "广东省", "广州市", "海珠区", "阅江西路222号", 440105, 257, 23.1065, 113.3245);
        add("gz02", "天河城", "广东省", "广州市", "天河区", "天河路208号", 440106, 257, 23.1325, 113.3230);
        add("gz03", "广州东站", "广东省", "广州市", "天河区", "林和中路", 440106, 257, 23.1505, 113.3250);
        add("sz01", "深圳湾公园", "广东省", "深圳市", "南山区", "滨海大道", 440305, 340, 22.5190, 113.9440);
        add("sz02", "华强北", "广东省", "深圳市", "福田区", "华强北路", 440304, 340, 22.5460, 114.0860);
        add("sz03", "深圳北站", "广东省", "深圳市", "龙华区", "致远中路", 440309, 340, 22.6090, 114.0290);
        add("hz01", "西湖", "浙江省", "杭州市", "西湖区", "龙井路1号", 330106, 179, 30.2460, 120.1500);
        add("hz02", "杭州东站", "浙江省", "杭州市", "上城区", "天城路1号", 330102, 179, 30.2910, 120.2130);
    }

    private PlaceTable() {
    }

    private static void add(String uid, String name, String province, String city, String district,
                            String street, int adcode, int cityCode, double lat, double lng) {
        PLACES.add(new Place(uid, name, province, city, district, street, adcode, cityCode, lat, lng));
    }

    /** 离该点最近的地点 */
    public static Place nearest(double latitude, double longitude) {
        List<Place> sorted = byDistance(new LatLng(latitude, longitude));
        return sorted.isEmpty() ? null : sorted.get(0);
    }

    /** 全部地点，按离该点由近及远排列 */
    public static List<Place> byDistance(final LatLng point) {
        List<Place> sorted = new ArrayList<Place>(PLACES);
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(DistanceUtil.getDistance(point, a.location()),
                        DistanceUtil.getDistance(point, b.location()));
            }
        });
        return sorted;
    }

    /** 城市内按名称/地址匹配关键字；城市为空时不限城市 */
    public static List<Place> search(String city, String keyword) {
        List<Place> result = new ArrayList<Place>();
        String c = trimCity(city);
        String k = keyword == null ? "" : keyword.trim();
        for (Place place : PLACES) {
            if (c.length() > 0 && !trimCity(place.city).equals(c)) {
                continue;
            }
            if (k.length() == 0 || place.name.contains(k) || place.fullAddress().contains(k)
                    || k.contains(place.name) || k.contains(place.district)) {
                result.add(place);
            }
        }
        return result;
    }

    private static String trimCity(String city) {
        if (city == null) {
            return "";
        }
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }
}
