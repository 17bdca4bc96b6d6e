/*
 * Pins how XmlMapper.parseToMap maps XML. A leaf's text goes under its tag name, and an attribute
 * goes under the tag name joined with the attribute name. Repeated tags become a list in document
 * order, and elements with children become nested maps.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prisavan.utils.XmlMapper;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class XmlMapperTest {

    @Test
    public void parseToMapReadsPaper() {
        // The top-level keys are Title, Option, OptionID and Question, hence a size of 4.
        Map<String, Object> paper = XmlMapper.parseToMap("<Paper>\n  <Title>会计基础</Title>\n  <Option ID=\"A\">借方</Option>\n"
                + "  <Question><Stem>资产=？</Stem><Option>负债</Option><Option>权益</Option><Option>收入</Option>"
                + "<Answer><Key>A</Key></Answer><Answer><Key>B</Key></Answer><Answer><Key>C</Key></Answer></Question>\n</Paper>");
        assertEquals(4, paper.size());
        assertEquals("会计基础", paper.get("Title"));
        assertEquals("借方", paper.get("Option"));
        assertEquals("A", paper.get("OptionID"));
        Map question = (Map) paper.get("Question");
        assertEquals("资产=？", question.get("Stem"));
        assertEquals(Arrays.asList("负债", "权益", "收入"), question.get("Option"));
        List answers = (List) question.get("Answer");
        assertEquals(3, answers.size());
        assertEquals("C", ((Map) answers.get(2)).get("Key"));
    }

    @Test
    public void malformedXmlGivesNullAndNoDocumentAnEmptyMap() {
        // An unclosed tag yields null, while documentToMap(null) yields an empty map.
        assertNull(XmlMapper.parseToMap("<Paper><Title>会计基础</Paper>"));
        assertTrue(XmlMapper.documentToMap(null).isEmpty());
    }
}
