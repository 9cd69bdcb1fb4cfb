package com.dravanex.struct.blecenter.exception;

/**
 * Results are compared by numeric code alone, so the implementing type does not affect equality.
 */
public interface LibResponse {

    int getCode();

    String getDescription();

    /**
     * @return true: Success; False:Fail
     */
    default boolean isSuccess() {
        return match(LibCommonResponse.SUCCESS);
    }

    /**
     * @param response 匹配的结果
     * @return true 表示this和此参数一致
     */
    default boolean match(LibResponse response) {
        // Two entries from different enums that share a code would count as equal. A null argument
        // throws NullPointerException.
        return getCode() == response.getCode();
    }

}
