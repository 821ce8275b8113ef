package com.ixreren.arena.ui.login;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * The fields the login, register, password and account-binding requests of LoginSender read and
 * fill; each screen of the login flow keeps one.
 */
public class LoginPageBean {

    public String phone;
    public String validatePhoneToken;
    public String registerPhone;
    public String verifyCode;
    public String password;
    public String newPassword;
    public String oldPassword;
    /** The business scenario of a validation code: "register", "resetPassword", ... */
    public String action;
    public boolean needToRegister;
    public boolean isBound;
    public List<String> roleIdList;
    /** Third-party account: its type, open id and union id. */
    public int accountType;
    public String openId;
    public String unionId;
    public String userId;

    /**
     * Passwords travel as the hex MD5 of their text; null stays null.
     */
    public static String encryptPassword(String password) {
        if (password == null) {
            return null;
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
