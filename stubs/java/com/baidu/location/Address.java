/*
 * Stand-in for com.baidu.location.Address (Baidu location SDK, not served): the address parts of a
 * fix; the field "address" joins the parts that are set.
 */
package com.baidu.location;

public final class Address {
    public final String country;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    public final String streetNumber;
    public final String address;

    private Address(Builder builder) {
        country = builder.country;
        province = builder.province;
        city = builder.city;
        district = builder.district;
        street = builder.street;
        streetNumber = builder.streetNumber;
        StringBuilder sb = new StringBuilder();
        append(sb, country);
        append(sb, province);
        // 直辖市的省与市同名，只写一次
        if (city != null && !city.equals(province)) {
            append(sb, city);
        }
        append(sb, district);
        append(sb, street);
        append(sb, streetNumber);
        address = sb.toString();
    }

    private static void append(StringBuilder sb, String part) {
        if (part != null) {
            sb.append(part);
        }
    }

    public static class Builder {
        private String country;
        private String province;
        private String city;
        private String district;
        private String street;
        private String streetNumber;

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder street(String street) {
            this.street = street;
            return this;
        }

        public Builder streetNumber(String streetNumber) {
            this.streetNumber = streetNumber;
            return this;
        }

        public Address build() {
            return new Address(this);
        }
    }
}
