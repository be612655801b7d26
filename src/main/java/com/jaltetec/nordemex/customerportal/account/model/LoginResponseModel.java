/*
 * Plain data holder for a login result: user info, token, role, product list, current update
 * package version and an array of subjects that can nest.
 */
package com.jaltetec.nordemex.customerportal.account.model;

import com.jaltetec.nordemex.customerportal.product.model.ProductModel;
import com.jaltetec.nordemex.customerportal.user.model.UserInfoModel;

import java.util.List;

public class LoginResponseModel
{
    public UserInfoModel UserInfo;
    public String token;
    public String UserRole;
    public List<ProductModel> Products;
    public String CurrentUpdatePackageVersion;

    public SubjectModel[] Subjects;
}
