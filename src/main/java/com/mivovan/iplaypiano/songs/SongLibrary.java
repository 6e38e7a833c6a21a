/*
 * Holds the built-in song catalogue as four parallel arrays: simplified titles, traditional
 * titles, MIDI file names and score keys, where one index across all four describes one song. Both
 * loaders pick a title array by the isTraditional flag and walk it by index. At each index they
 * build a Song from that position in every array, then fill in its stored score and combo through
 * ScoreStore using the key. loadSongs appends every song unconditionally, while loadSongsIfAbsent
 * checks and updates a caller-owned title map so that repeated calls add only titles not yet
 * registered. The class keeps no state beyond its static arrays; the growing list and map belong
 * to the caller.
 */
package com.mivovan.iplaypiano.songs;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 内置歌曲清单 + 加载逻辑。
 */
public final class SongLibrary {

    /** 内置歌曲标题（简体版） */
    public static final String[] SONG_TITLES_SIMPLIFIED = {"\u7434\u4f24-\u5468\u6770\u4f26(Jay)",
            "\u53ea\u8981\u6709\u4f60-\u5b59\u6960&\u90a3\u82f1(\u5c11\u5e74\u5305\u9752\u5929\u7247\u5c3e\u66f2)",
            "\u54b1\u4eec\u5c6f\u91cc\u7684\u4eba(\u7ca4\u8bed\u7248)", "\u4e00\u526a\u6885-\u8d39\u7389\u6e05",
            "\u504f\u504f\u559c\u6b22\u4f60-\u9648\u767e\u5f3a", "\u5357\u5c71\u5357-\u9a6c\u9814",
            "\u53ef\u60dc\u6ca1\u5982\u679c-\u6797\u4fca\u6770", "\u66f9\u64cd-\u6797\u4fca\u6770",
            "\u6c5f\u5357-\u6797\u4fca\u6770", "\u897f\u754c-\u6797\u4fca\u6770",
            "\u80cc\u5bf9\u80cc\u62e5\u62b1-\u6797\u4fca\u6770", "\u7b2c\u51e0\u4e2a100\u5929-\u6797\u4fca\u6770",
            "\u5c0f\u9152\u7a9d-\u6797\u4fca\u6770", "\u4e00\u5343\u5e74\u4ee5\u540e-\u6797\u4fca\u6770",
            "\u504f\u7231-\u5f20\u82b8\u4eac", "\u5979\u8bf4-\u6797\u4fca\u6770",
            "\u88ab\u98ce\u5439\u8fc7\u7684\u590f\u5929-\u6797\u4fca\u6770",
            "\u4f60\u7ed9\u6211\u7684\u7231-\u6bd5\u4e66\u5c3d", "\u5047\u5982-\u4fe1\u4e50\u56e2",
            "\u79bb\u6b4c-\u4fe1\u4e50\u56e2", "\u6311\u8845-\u4fe1\u4e50\u56e2",
            "\u5bc2\u5bde\u5bc2\u5bde\u5c31\u597d-\u7530\u99a5\u7504",
            "\u6708\u534a\u5c0f\u591c\u66f2-\u7b80\u6613\u7248", "\u6708\u534a\u5c0f\u591c\u66f2-\u674e\u514b\u52e4",
            "TFBOYS-\u4fe1\u4ef0\u4e4b\u540d", "TFBOYS \u9b54\u6cd5\u57ce\u5821",
            "TFBOYS \u9752\u6625\u4fee\u70bc\u624b\u518c", "\u559c\u6b22\u4f60 -\u9093\u7d2b\u68cb",
            "\u6ce1\u6cab -\u9093\u7d2b\u68cb", "\u591a\u8fdc\u4e5f\u8981\u5728\u4e00\u8d77-\u9093\u7d2b\u68cb",
            "\u5029\u5973\u5e7d\u9b42-\u5f20\u56fd\u8363", "\u9ec4\u660f-\u5468\u4f20\u96c4",
            "\u6211\u597d\u60f3\u4f60-\u82cf\u6253\u7eff", "\u79cb\u5929\u4e0d\u56de\u6765-\u738b\u5f3a",
            "\u79cb\u610f\u6d53\uff08\u5468\u661f\u9a70\u7248\uff09",
            "\u95f9\u591f\u4e86\u6ca1\u6709-\u8d56\u4f1f\u950b", "\u8bb0\u5f97",
            "\u8be5\u6b7b\u7684\u6e29\u67d4-\u9a6c\u5929\u5b87", "\u6211\u4eec\u90fd\u4e00\u6837-\u5f20\u6770",
            "\u4f55\u5fc5\u8981\u5728\u4e00\u8d77-\u5f20\u6770",
            "\u4e0d\u5206\u624b\u7684\u604b\u7231-\u6c6a\u82cf\u6cf7", "\u5341\u4e00\u5e74-\u90b1\u6c38\u4f20",
            "\u98ce\u5ea6-\u6c6a\u82cf\u6cf7", "\u7ea2\u88c5-\u5f90\u826f", "\u5e7b\u542c-\u8bb8\u5d69",
            "\u73ab\u7470\u82b1\u7684\u846c\u793c-\u8bb8\u5d69", "\u8bb0\u4e8b\u672c-\u5468\u4f20\u96c4",
            "\u7ae5\u8bdd-\u5149\u826f", "\u613f\u5f97\u4e00\u4eba\u5fc3-\u674e\u884c\u4eae",
            "\u7238\u7238\u53bb\u54ea\u513f", "\u5b89\u9759 \u2014\u5468\u6770\u4f26(Jay)",
            "\u767d\u8272\u604b\u4eba -\u6e38\u9e3f\u660e", "\u767d\u6708\u5149 -\u5f20\u4fe1\u54f2",
            "\u4e0d\u80fd\u8bf4\u7684\u79d8\u5bc6-\u5468\u6770\u4f26(Jay)", "\u5f69\u8679-\u5468\u6770\u4f26(Jay)",
            "\u6625\u5929\u91cc-\u6c6a\u5cf0", "\u4ece\u5f00\u59cb\u5230\u73b0\u5728-\u5f20\u4fe1\u54f2",
            "\u7a3b\u9999-\u5468\u6770\u4f26(Jay)", "\u53d1\u5982\u96ea-\u5468\u6770\u4f26(Jay)",
            "\u6a44\u6984\u6811-\u9f50\u8c6b", "\u7ea2\u5c18\u5ba2\u6808-\u5468\u6770\u4f26(Jay)",
            "\u7ea2\u8c46-\u738b\u83f2", "\u56de\u5230\u8fc7\u53bb-\u5468\u6770\u4f26(Jay)",
            "\u83ca\u82b1\u53f0-\u5468\u6770\u4f26(Jay)", "\u5f00\u59cb\u61c2\u4e86-\u5b59\u71d5\u59ff",
            "\u6881\u5c71\u4f2f\u4e0e\u795d\u82f1\u53f0",
            "\u84b2\u516c\u82f1\u7684\u7ea6\u5b9a-\u5468\u6770\u4f26(Jay)",
            "\u9752\u82b1\u74f7-\u5468\u6770\u4f26(Jay)", "\u6674\u5929-\u5468\u6770\u4f26(Jay)",
            "\u4e09\u5bf8\u5929\u5802", "\u6740\u7834\u72fc", "\u73ca\u745a\u6d77-\u5468\u6770\u4f26(Jay)",
            "\u4e0a\u6d77\u6ee9", "\u5341\u5e74-\u9648\u5955\u8fc5",
            "\u8bf4\u597d\u7684\u5e78\u798f\u5462-\u5468\u6770\u4f26(Jay)", "\u542c\u6d77 -\u5f20\u60e0\u59b9",
            "\u542c\u5988\u5988\u7684\u8bdd-\u5468\u6770\u4f26(Jay)", "\u9000\u540e-\u5468\u6770\u4f26(Jay)",
            "\u70df\u82b1\u6613\u51b7-\u5468\u6770\u4f26(Jay)", "\u591c\u66f2-\u5468\u6770\u4f26(Jay)",
            "\u4e00\u8def\u5411\u5317-\u5468\u6770\u4f26(Jay)", "\u4e00\u76f4\u5f88\u5b89\u9759-\u963f\u6851",
            "\u52c7\u6c14-\u6881\u9759\u8339", "\u9047\u89c1-\u5b59\u71d5\u59ff",
            "\u5fa1\u5251\u6c5f\u6e56-\u4ed9\u5251", "\u6800\u5b50\u82b1\u5f00-\u4f55\u7085",
            "\u7d2b\u85e4\u82b1-S.H.E", "\u7f8e\u4e3d\u7684\u795e\u8bdd-\u5b59\u6960",
            "\u4e00\u751f\u6709\u4f60 -\u6c34\u6728\u5e74\u534e",
            "\u5fc3\u4e4b\u706b-\u300a\u82b1\u5343\u9aa8\u300b\u4e3b\u9898\u66f2",
            "\u5e74\u8f6e-\u300a\u82b1\u5343\u9aa8\u300b\u63d2\u66f2",
            "\u957f\u7559\u4ed9\u5c71\u4f3c\u753b\u4eba-\u300a\u82b1\u5343\u9aa8\u300b",
            "\u753b\u9aa8\u6210\u6c99-\u300a\u82b1\u5343\u9aa8\u300b", "\u753b\u60c5 -\u59da\u8d1d\u5a1c",
            "\u65e5\u6708\u51cc\u7a7a-\u59da\u8d1d\u5a1c", "\u7ea2\u989c\u52ab(\u7504\u5b1b\u4f20)-\u59da\u8d1d\u5a1c",
            "\u5929\u540e-\u9648\u52bf\u5b89", "\u518d\u75db\u4e5f\u6ca1\u5173\u7cfb-\u9648\u52bf\u5b89",
            "\u7ed9\u6211\u4e00\u4e2a\u7406\u7531\u5fd8\u8bb0-\u9ec4\u4e3d\u73b2",
            "\u9ed8-\u5468\u6770\u4f26(Jay)\u5f39\u5531\u7248", "\u5ba0\u7231-TFBOYS", "\u6837YOUNG-TFBOYS",
            "\u7231\u51fa\u53d1-TFBOYS", "\u5269\u4e0b\u7684\u76db\u590f-TFBOYS", "\u5927\u68a6\u60f3\u5bb6-TFBOYS",
            "\u76f8\u4f9d\u4e3a\u547d-\u9648\u5c0f\u6625",
            "\u7ea2\u989c\u65e7(\u7405\u740a\u699c\u63d2\u66f2)-\u5218\u6d9b",
            "\u5c0f\u5e78\u8fd0(\u6211\u7684\u5c11\u5973\u65f6\u4ee3)-\u7530\u99a5\u7504",
            "\u91ce\u73ab\u7470-\u8303\u9038\u81e3",
            "\u6b65\u6b65(\u6b65\u6b65\u60ca\u60c5\u4e3b\u9898\u66f2)-\u4e94\u6708\u5929",
            "\u5929\u4f7f-\u4e94\u6708\u5929", "\u7a81\u7136\u597d\u60f3\u4f60-\u4e94\u6708\u5929",
            "\u6211\u4e0d\u613f\u8ba9\u4f60\u4e00\u4e2a\u4eba-\u4e94\u6708\u5929", "\u62e5\u62b1-\u4e94\u6708\u5929",
            "\u77e5\u8db3-\u4e94\u6708\u5929", "\u542c\u89c1\u4e0b\u96e8\u7684\u58f0\u97f3-\u9b4f\u5982\u6600",
            "\u5c11\u5e74\u8bf4-TFBOYS"};

    /** 繁体版标题 — 与简体版同序 */
    public static final String[] SONG_TITLES_TRADITIONAL = {"\u7434\u50b7-\u5468\u6770\u502b(Jay)",
            "\u53ea\u8981\u6709\u4f60-\u5b6b\u6960&\u90a3\u82f1",
            "\u54b1\u5011\u5c6f\u91cc\u7684\u4eba(\u7cb5\u8a9e\u7248)", "\u4e00\u526a\u6885-\u8cbb\u7389\u6e05",
            "\u504f\u504f\u559c\u6b61\u4f60-\u9673\u767e\u5f37", "\u5357\u5c71\u5357-\u99ac\u9814",
            "\u53ef\u60dc\u6c92\u5982\u679c-\u6797\u4fca\u5091", "\u66f9\u64cd-\u6797\u4fca\u5091",
            "\u6c5f\u5357-\u6797\u4fca\u5091", "\u897f\u754c-\u6797\u4fca\u5091",
            "\u80cc\u5c0d\u80cc\u64c1\u62b1-\u6797\u4fca\u5091", "\u7b2c\u5e7e\u500b100\u5929-\u6797\u4fca\u5091",
            "\u5c0f\u9152\u7aa9-\u6797\u4fca\u5091", "\u4e00\u5343\u5e74\u4ee5\u5f8c-\u6797\u4fca\u5091",
            "\u504f\u611b-\u5f35\u82b8\u4eac", "\u5979\u8aaa-\u6797\u4fca\u5091",
            "\u88ab\u98a8\u5439\u904e\u7684\u590f\u5929-\u6797\u4fca\u5091",
            "\u4f60\u7d66\u6211\u7684\u611b-\u7562\u66f8\u76e1", "\u5047\u5982-\u4fe1\u6a02\u5718",
            "\u96e2\u6b4c-\u4fe1\u6a02\u5718", "\u6311\u91c1-\u4fe1\u6a02\u5718",
            "\u5bc2\u5bde\u5bc2\u5bde\u5c31\u597d-\u7530\u99a5\u7504",
            "\u6708\u534a\u5c0f\u591c\u66f2-\u7c21\u6613\u7248", "\u6708\u534a\u5c0f\u591c\u66f2-Hacken Lee",
            "TFBOYS-\u4fe1\u4ef0\u4e4b\u540d", "TFBOYS \u9b54\u6cd5\u57ce\u5821",
            "TFBOYS \u9752\u6625\u4fee\u7149\u624b\u518a", "\u559c\u6b61\u4f60 -\u9127\u7d2b\u68cb",
            "\u6ce1\u6cab -\u9127\u7d2b\u68cb", "\u591a\u9060\u4e5f\u8981\u5728\u4e00\u8d77-\u9127\u7d2b\u68cb",
            "\u5029\u5973\u5e7d\u9b42-\u5f35\u570b\u69ae", "\u9ec3\u660f-\u5468\u50b3\u96c4",
            "\u6211\u597d\u60f3\u4f60-\u8607\u6253\u7da0", "\u79cb\u5929\u4e0d\u56de\u4f86-\u738b\u5f37",
            "\u79cb\u610f\u6fc3\uff08\u5468\u661f\u99b3\u7248\uff09",
            "\u9b27\u5920\u4e86\u6c92\u6709-\u8cf4\u5049\u92d2", "\u8a18\u5f97",
            "\u8a72\u6b7b\u7684\u6eab\u67d4-\u99ac\u5929\u5b87", "\u6211\u5011\u90fd\u4e00\u6a23-\u5f35\u5091",
            "\u4f55\u5fc5\u8981\u5728\u4e00\u8d77-\u5f35\u5091",
            "\u4e0d\u5206\u624b\u7684\u6200\u611b-\u6c6a\u8607\u7027", "\u5341\u4e00\u5e74-\u90b1\u6c38\u50b3",
            "\u98a8\u5ea6-\u6c6a\u8607\u7027", "\u7d05\u88dd-\u5f90\u826f", "\u5e7b\u807d-\u8a31\u5d69",
            "\u73ab\u7470\u82b1\u7684\u846c\u79ae-\u8a31\u5d69", "\u8a18\u4e8b\u672c-\u5468\u50b3\u96c4",
            "\u7ae5\u8a71-\u5149\u826f", "\u9858\u5f97\u4e00\u4eba\u5fc3-\u674e\u884c\u4eae",
            "\u7238\u7238\u53bb\u54ea\u5152", "\u5b89\u975c \u2014\u5468\u6770\u502b(Jay)",
            "\u767d\u8272\u6200\u4eba -\u904a\u9d3b\u660e", "\u767d\u6708\u5149 -\u5f35\u4fe1\u54f2",
            "\u4e0d\u80fd\u8aaa\u7684\u79d8\u5bc6-\u5468\u6770\u502b(Jay)", "\u5f69\u8679-\u5468\u6770\u502b(Jay)",
            "\u6625\u5929\u88cf-\u6c6a\u5cf0", "\u5f9e\u958b\u59cb\u5230\u73fe\u5728-\u5f35\u4fe1\u54f2",
            "\u7a3b\u9999-\u5468\u6770\u502b(Jay)", "\u767c\u5982\u96ea-\u5468\u6770\u502b(Jay)",
            "\u6a44\u6b16\u6a39-\u9f4a\u8c6b", "\u7d05\u5875\u5ba2\u68e7-\u5468\u6770\u502b(Jay)",
            "\u7d05\u8c46-\u738b\u83f2", "\u56de\u5230\u904e\u53bb-\u5468\u6770\u502b(Jay)",
            "\u83ca\u82b1\u53f0-\u5468\u6770\u502b(Jay)", "\u958b\u59cb\u61c2\u4e86-\u5b6b\u71d5\u59ff",
            "\u6881\u5c71\u4f2f\u8207\u795d\u82f1\u53f0",
            "\u84b2\u516c\u82f1\u7684\u7d04\u5b9a-\u5468\u6770\u502b(Jay)",
            "\u9752\u82b1\u74f7-\u5468\u6770\u502b(Jay)", "\u6674\u5929-\u5468\u6770\u502b(Jay)",
            "\u4e09\u5bf8\u5929\u5802", "\u6bba\u7834\u72fc", "\u73ca\u745a\u6d77-\u5468\u6770\u502b(Jay)",
            "\u4e0a\u6d77\u7058", "\u5341\u5e74-\u9673\u5955\u8fc5",
            "\u8aaa\u597d\u7684\u5e78\u798f\u5462-\u5468\u6770\u502b(Jay)", "\u807d\u6d77 -\u5f35\u60e0\u59b9",
            "\u807d\u5abd\u5abd\u7684\u8a71-\u5468\u6770\u502b(Jay)", "\u9000\u5f8c-\u5468\u6770\u502b(Jay)",
            "\u7159\u82b1\u6613\u51b7-\u5468\u6770\u502b(Jay)", "\u591c\u66f2-\u5468\u6770\u502b(Jay)",
            "\u4e00\u8def\u5411\u5317-\u5468\u6770\u502b(Jay)", "\u4e00\u76f4\u5f88\u5b89\u975c-\u963f\u6851",
            "\u52c7\u6c23-\u6881\u975c\u8339", "\u9047\u898b-\u5b6b\u71d5\u59ff",
            "\u79a6\u528d\u6c5f\u6e56-\u4ed9\u528d", "\u6894\u5b50\u82b1\u958b-\u4f55\u7085",
            "\u7d2b\u85e4\u82b1-S.H.E", "\u7f8e\u9e97\u7684\u795e\u8a71-\u5b6b\u6960",
            "\u4e00\u751f\u6709\u4f60 -\u6c34\u6728\u5e74\u83ef",
            "\u5fc3\u4e4b\u706b-\u300a\u82b1\u5343\u9aa8\u300b\u4e3b\u984c\u66f2",
            "\u5e74\u8f2a-\u300a\u82b1\u5343\u9aa8\u300b\u63d2\u66f2",
            "\u9577\u7559\u4ed9\u5c71\u4f3c\u756b\u4eba-\u300a\u82b1\u5343\u9aa8\u300b",
            "\u756b\u9aa8\u6210\u6c99-\u300a\u82b1\u5343\u9aa8\u300b", "\u756b\u60c5 -\u59da\u8c9d\u5a1c",
            "\u65e5\u6708\u6de9\u7a7a-\u59da\u8c9d\u5a1c", "\u7d05\u984f\u52ab(\u7504\u5b1b\u50b3)-\u59da\u8c9d\u5a1c",
            "\u5929\u5f8c-\u9673\u52e2\u5b89", "\u518d\u75db\u4e5f\u6c92\u95dc\u7cfb-\u9673\u52e2\u5b89",
            "\u7d66\u6211\u4e00\u500b\u7406\u7531\u5fd8\u8a18-\u9ec3\u9e97\u73b2",
            "\u9ed8-\u5468\u6770\u502b(Jay)\u5f48\u5531\u7248", "\u5bf5\u611b-TFBOYS", "\u6a23YOUNG-TFBOYS",
            "\u611b\u51fa\u767c-TFBOYS", "\u5269\u4e0b\u7684\u76db\u590f-TFBOYS", "\u5927\u5922\u60f3\u5bb6-TFBOYS",
            "\u76f8\u4f9d\u70ba\u547d-\u9673\u5c0f\u6625",
            "\u7d05\u984f\u820a(\u746f\u740a\u699c\u63d2\u66f2)-\u5289\u6fe4",
            "\u5c0f\u5e78\u904b(\u6211\u7684\u5c11\u5973\u6642\u4ee3)-\u7530\u99a5\u7504",
            "\u91ce\u73ab\u7470-\u8303\u9038\u81e3",
            "\u6b65\u6b65(\u6b65\u6b65\u9a5a\u60c5\u4e3b\u984c\u66f2)-\u4e94\u6708\u5929",
            "\u5929\u4f7f-\u4e94\u6708\u5929", "\u7a81\u7136\u597d\u60f3\u4f60-\u4e94\u6708\u5929",
            "\u6211\u4e0d\u9858\u8b93\u4f60\u4e00\u500b\u4eba-\u4e94\u6708\u5929", "\u64c1\u62b1-\u4e94\u6708\u5929",
            "\u77e5\u8db3-\u4e94\u6708\u5929", "\u807d\u898b\u4e0b\u96e8\u7684\u8072\u97f3-\u9b4f\u5982\u6600",
            "\u5c11\u5e74\u8aaa-TFBOYS"};

    /**
     * Asset names for each song, matched to titles and keys by position only. The loaders pass the
     * entry at index i straight to the Song constructor, so moving an entry here without moving
     * its title and key would play one song's file under another song's title and score. Like
     * KEY_NAMES, this array must be at least as long as whichever title array is chosen, because
     * the loops index it within the title array's bounds.
     */
    public static final String[] MIDI_FILES = {
        "l2_qinshang.mid", "l2_zhiyaoyouni.mid", "l2_zanmentunlideren.mid",
        "l2_yijianmei.mid", "l2_pianpianxihuanni.mid", "l2_nanshannan.mid",
        "l2_keximeiruguo.mid", "l2_caocao.mid", "l2_jiangnan.mid", "l2_xijie.mid",
        "l2_beiduibeiyongbao.mid", "l2_dijigeyibaitian.mid", "l2_xiaojiuwo.mid",
        "l2_yiqiannianyihou.mid", "l2_pianai.mid", "l2_tashuo.mid", "l2_beifengchuiguo.mid",
        "l2_nigeiwodeai.mid", "l2_jiaruxin.mid", "l2_ligexin.mid", "l0_tiaoxinxin.mid",
        "l0_jimojimojiuhao.mid", "l2_yebanxiaoyequ_easy.mid", "l2_yebanxiaoyequ.mid",
        "l0_xinyangzhiming.mid", "l0_mofachengbao.mid", "l0_qingchunlianxi.mid",
        "l0_xihuanni.mid", "l0_pomo.mid", "l0_duoyuanyeyaozaiyiqi.mid",
        "l2_qiannvyouhun.mid", "l2_huanghun.mid", "l2_wohaoxiangni.mid",
        "l2_qiutianbuhuilai.mid", "l2_qiuyinong.mid", "l2_naogoumeiyou.mid",
        "l2_jide.mid", "l2_gaisidewenrou.mid", "l2_womengdouyiyang.mid",
        "l2_hebiyaozaiyiqi.mid", "l2_bufenshou.mid", "l2_shiyinian.mid",
        "l2_fengdu.mid", "l2_hongzhuang.mid", "l2_huanting.mid", "l2_meiguihuazl.mid",
        "l2_jishiben.mid", "l2_tonghua.mid", "l2_yirenxin.mid", "l2_babaquna.mid",
        "l2_anjing.mid", "l2_baiselianren.mid", "l2_baiyueguang.mid",
        "l2_bunengshuodemi.mid", "l2_caihong.mid", "l2_chuntianli.mid",
        "l2_congkaishidaoxianzai.mid", "l2_daoxiang.mid", "l2_faruxue.mid",
        "l2_ganlanshu.mid", "l2_hongchenkezhan.mid", "l2_hongdou.mid",
        "l2_huidaoguoqu.mid", "l2_juhuatai.mid", "l2_kaishidongle.mid",
        "l2_liangshanbo.mid", "l2_pugongying.mid", "l2_qinghuaci.mid",
        "l2_qingtian.mid", "l2_sancuntiantang.mid", "l2_shapolang.mid",
        "l2_shanhuhai.mid", "l2_shanghaitan.mid", "l2_shinian.mid",
        "l2_shuohaodexingfune.mid", "l2_tinghai.mid", "l2_tingmamadehua.mid",
        "l2_tuihou.mid", "l2_yanhuayileng.mid", "l2_yequ.mid",
        "l2_yiluxiangbei.mid", "l2_yizhianjing.mid", "l2_yongqi.mid",
        "l2_yujian.mid", "l2_yujianjianghu.mid", "l2_zhizihuakai.mid",
        "l2_zitenghua.mid", "l2_shenhua.mid", "l2_yishengyouni.mid",
        "l2_xinzhihuo.mid", "l2_nianlun.mid", "l2_changliuxianshan.mid",
        "l2_huaguchengsha.mid", "l2_huaqing.mid", "l2_riyuelingkong.mid",
        "l2_hongyanjie.mid", "l2_tianhou.mid", "l2_zaitongyemeiguanxi.mid",
        "l2_geiwoygeliyouwangji.mid", "l2_mo_jay.mid", "l2_chongai.mid",
        "l2_yang.mid", "l2_aichufa.mid", "l2_shengxiadeshengyan.mid",
        "l2_damengxiangjia.mid", "l2_xiangyiweiming.mid", "l2_hongyanjiu.mid",
        "l2_xiaoxingyun.mid", "l2_yemeigui.mid", "l2_bubu.mid", "l2_tianshi.mid",
        "l2_turanhaoxiangni.mid", "l2_wobuyuanrangniyigeren.mid", "l2_yongbao.mid",
        "l2_zhizu.mid", "l2_tingjianxiayudeshengyin.mid", "l2_shaonianshuo.mid"
    };

    /**
     * Score keys, parallel by index to the title arrays and MIDI_FILES. The numbers inside the
     * names are not in index order, so each key belongs to its position here, not to a numeric
     * sort. Reordering this array without reordering the others attaches stored scores and combos
     * to the wrong song. Scores are read by key, not by title, so both title variants of a song
     * share one stored score.
     */
    public static final String[] KEY_NAMES = {
        "learn_2_key_108", "learn_2_key_110", "learn_2_key_106", "learn_2_key_107",
        "learn_2_key_94", "learn_2_key_95", "learn_2_key_92", "learn_2_key_89",
        "learn_2_key_90", "learn_2_key_91", "learn_2_key_85", "learn_2_key_86",
        "learn_2_key_87", "learn_2_key_88", "learn_2_key_79", "learn_2_key_80",
        "learn_2_key_81", "learn_2_key_84", "learn_2_key_72", "learn_2_key_73",
        "learn_2_key_74", "learn_2_key_75", "learn_2_key_59", "learn_2_key_60",
        "learn_0_key_23", "learn_0_key_4", "learn_0_key_5", "learn_0_key_1",
        "learn_0_key_9", "learn_0_key_25", "learn_2_key_57", "learn_2_key_58",
        "learn_2_key_55", "learn_2_key_56", "learn_2_key_54", "learn_2_key_49",
        "learn_2_key_50", "learn_2_key_51", "learn_2_key_52", "learn_2_key_53",
        "learn_2_key_45", "learn_2_key_46", "learn_2_key_47", "learn_2_key_48",
        "learn_2_key_43", "learn_2_key_44", "learn_2_key_40", "learn_2_key_41",
        "learn_2_key_42", "learn_2_key_0", "learn_2_key_1", "learn_2_key_2",
        "learn_2_key_3", "learn_2_key_4", "learn_2_key_5", "learn_2_key_6",
        "learn_2_key_7", "learn_2_key_8", "learn_2_key_9", "learn_2_key_10",
        "learn_2_key_11", "learn_2_key_12", "learn_2_key_13", "learn_2_key_14",
        "learn_2_key_15", "learn_2_key_16", "learn_2_key_17", "learn_2_key_18",
        "learn_2_key_19", "learn_2_key_20", "learn_2_key_21", "learn_2_key_22",
        "learn_2_key_23", "learn_2_key_24", "learn_2_key_25", "learn_2_key_26",
        "learn_2_key_27", "learn_2_key_28", "learn_2_key_29", "learn_2_key_30",
        "learn_2_key_31", "learn_2_key_32", "learn_2_key_33", "learn_2_key_34",
        "learn_2_key_35", "learn_2_key_36", "learn_2_key_37", "learn_2_key_38",
        "learn_2_key_39", "learn_2_key_61", "learn_2_key_62", "learn_2_key_63",
        "learn_2_key_64", "learn_2_key_65", "learn_2_key_66", "learn_2_key_67",
        "learn_2_key_68", "learn_2_key_69", "learn_2_key_70", "learn_2_key_71",
        "learn_2_key_76", "learn_2_key_77", "learn_2_key_78", "learn_2_key_82",
        "learn_2_key_83", "learn_2_key_93", "learn_2_key_96", "learn_2_key_97",
        "learn_2_key_98", "learn_2_key_99", "learn_2_key_100", "learn_2_key_101",
        "learn_2_key_102", "learn_2_key_103", "learn_2_key_104", "learn_2_key_105",
        "learn_2_key_109"
    };

    /**
     * Appends one Song per entry of the chosen title array to songs, in array order, without
     * clearing the list or checking what it already holds. Calling it twice on the same list
     * therefore adds every song a second time. The context is used only to pass to ScoreStore for
     * each song's stored score and combo. Because the loop bound is the title array length, a
     * shorter KEY_NAMES or MIDI_FILES would throw ArrayIndexOutOfBoundsException partway through,
     * after some songs had already been appended.
     */
    public static void loadSongs(List<Song> songs, Context context, boolean isTraditional) {
        // The flag changes only the displayed title. Both title arrays share index order, so index
        // i yields the same MIDI file and key either way, and a song keeps its stored score and
        // combo when the language is switched.
        String[] titles = isTraditional ? SONG_TITLES_TRADITIONAL : SONG_TITLES_SIMPLIFIED;
        // Index i is shared by all four arrays. For example, i = 0 takes the first title, the
        // first MIDI file "l2_qinshang.mid" and the key "learn_2_key_108".
        for (int i = 0; i < titles.length; i++) {
            // The same key is used to build the Song and to read its stored score and combo, which
            // keeps a song linked to its saved progress.
            String keyName = KEY_NAMES[i];
            // The third constructor argument is fixed at 0 for every built-in song. Score and
            // combo start from whatever the constructor sets and are then overwritten from storage
            // on the next lines.
            Song song = new Song(titles[i], MIDI_FILES[i], 0, keyName);
            // The stored value is set before the song is added to the list, so anything reading
            // the list sees each song with its saved progress already in place.
            song.setScore(ScoreStore.getScore(context, keyName));
            // The combo is read under the same key as the score, so the two stay paired for one
            // song.
            song.setCombo(ScoreStore.getCombo(context, keyName));
            // Each song is appended after whatever the caller's list already held, so the built-in
            // songs keep their array order but follow any earlier entries.
            songs.add(song);
        }
    }

    /**
     * 增量加载：只添加 songsByTitle 里尚不存在的曲目，并登记到 songsByTitle。
     */
    public static void loadSongsIfAbsent(List<Song> songs,
                                         Map<String, Song> songsByTitle,
                                         Context context,
                                         boolean isTraditional) {
        // Choosing the title array also chooses the map keys that are checked. After a call with
        // simplified titles, a call with traditional titles finds a title absent wherever its text
        // differs between the two arrays, and adds that song a second time. Only entries whose
        // strings are identical in both arrays are skipped.
        String[] titles = isTraditional ? SONG_TITLES_TRADITIONAL : SONG_TITLES_SIMPLIFIED;
        // The loop visits every index even when most titles are already registered, so each call
        // costs one map lookup per title plus storage reads only for the titles it adds.
        for (int i = 0; i < titles.length; i++) {
            // The key and title come from the same index, so a song added here carries the same
            // key loadSongs would give it and reads the same stored progress.
            String keyName = KEY_NAMES[i];
            String title = titles[i];
            // Presence is tested with get rather than containsKey, so a title mapped to null
            // counts as absent and is rebuilt and overwritten below. The check runs before the
            // Song is built, so skipped titles cause no ScoreStore reads. A title repeated within
            // one array is added only at its first index, because the put below makes later copies
            // present.
            if (songsByTitle.get(title) != null) continue;
            // Built exactly as in loadSongs, with the same fixed 0 third argument, so songs from
            // either loader look the same to the rest of the program.
            Song song = new Song(title, MIDI_FILES[i], 0, keyName);
            // Score and combo are read only for newly added songs. Songs already registered keep
            // whatever score they carry and are not refreshed from storage by this call.
            song.setScore(ScoreStore.getScore(context, keyName));
            // The combo is read under the same key just after the score; a title skipped above
            // gets neither read.
            song.setCombo(ScoreStore.getCombo(context, keyName));
            // The list and the map are both updated for each new song, which keeps them in step. A
            // song that loadSongs put into a list has no map entry, so passing that list here with
            // an empty map adds the song again.
            songs.add(song);
            // Registering the title right after adding the song means a second call with the same
            // flag adds nothing, because every title from that array is then found in the map.
            songsByTitle.put(title, song);
        }
    }
}
